/*
 * Posts the current project uuid to xibao_date. When the answer arrives, it parses the answer into
 * Datebase and hands the grouped day list to GroupedListAdapteS on the list of the layout it
 * shares with other list screens. Nothing is shown until the callback runs, and a failed request
 * only shows a toast.
 */
package com.base.appapplication;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.now.GroupedListAdapteS;
import com.base.appapplication.sw.SlidingActivity;
import com.base.appapplication.user.Datebase;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 喜报日历: the project's 喜报 grouped by day, newest day first.
 */
public class DateActivity extends SlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_now);
        cust();
        findViewById(R.id.close).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_tv)).setText("喜报日历");
        RecyclerView list = findViewById(R.id.list);
        OkHttpUtils.post().url("https://m.server.example/api/Appapi/xibao_date")
                .addParams("project_uuid", AppApplication.project_uuid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToastMessage("超时,请重试");
            }

            @Override
            public void onResponse(String response, int id) {
                Datebase data = JSON.parseObject(response, Datebase.class);
                // Assumes the answer has a data object; the list gets its adapter only here, once
                // per screen.
                list.setAdapter(new GroupedListAdapteS(DateActivity.this, data.getData().getDatabase()));
            }
        });
    }
}
