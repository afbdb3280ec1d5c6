/*
 * Shows a work-log list. It posts one create_id to the worklogs endpoint, parses the reply into
 * Datebean with fastjson and sets a GroupedListAdapter over its date groups on the RecyclerView.
 * The list stays empty until the reply arrives, and a network error only shows a toast.
 */
package com.base.appapplication.now;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.R;
import com.base.appapplication.location.Datebean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.sw.SlidingActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Work logs grouped by day: the user's own, or with extra "data" (a staff member's uuid) that person's.
 */
public class NowActivity extends SlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_now);
        cust();
        findViewById(R.id.close).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_tv)).setText("工作日志");
        RecyclerView list = findViewById(R.id.list);
        String person = getIntent().getStringExtra("data");
        // Only one side of the ternary runs, so loadAll is called only when no extra was given.
        OkHttpUtils.post().url("https://m.server.example/api/Appapi/worklogs")
                .addParams("create_id", person == null ? DBMangeUser.get().getUserdatabaseDao().loadAll().get(0).getUuid() : person)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToastMessage("超时,请重试");
            }

            @Override
            public void onResponse(String response, int id) {
                Datebean data = JSON.parseObject(response, Datebean.class);
                // The adapter is set inside the callback once the reply arrives; NowActivity.this
                // is needed because this here refers to the callback.
                list.setAdapter(new GroupedListAdapter(NowActivity.this, data.getData().getDatabase()));
            }
        });
    }
}
