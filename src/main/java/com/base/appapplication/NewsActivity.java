/*
 * Fetches the notices for the stored user's common_id. When the answer arrives, it builds a
 * BaseQuickAdapter over the raw JSON rows and binds each row to the news row layout. The same rows
 * list backs both the adapter and the click handler, which opens NewsDetailActivity with the
 * tapped row's uuid.
 */
package com.base.appapplication;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.sw.SlidingActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * All notices, newest first; a row opens the notice.
 */
public class NewsActivity extends SlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_now);
        cust();
        findViewById(R.id.close).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_tv)).setText("全部公告");
        RecyclerView list = findViewById(R.id.list);
        // Requires at least one stored user row; its common_id picks whose notices are listed.
        OkHttpUtils.post().url("https://m.server.example/api/Appapi/notices")
                .addParams("common_id", DBMangeUser.get().getUserdatabaseDao().loadAll().get(0).getCommon_id())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToastMessage("超时,请重试");
            }

            @Override
            public void onResponse(String response, int id) {
                // Rows stay as JSONObject rather than a bean, and the answer must carry a data
                // array for the list to be built.
                List<JSONObject> rows = JSON.parseObject(response).getJSONArray("data").toJavaList(JSONObject.class);
                BaseQuickAdapter<JSONObject, BaseViewHolder> adapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.news, rows) {
                    // A missing key gives null: the title then shows empty, while the labelled
                    // lines show the word null through string concatenation.
                    @Override
                    protected void convert(BaseViewHolder helper, JSONObject item) {
                        ((TextView) helper.getView(R.id.newsid)).setText(item.getString("title"));
                        ((TextView) helper.getView(R.id.publish)).setText("发布人：" + item.getString("createId"));
                        ((TextView) helper.getView(R.id.news_time)).setText("发布时间:" + item.getString("createtime"));
                    }
                };
                // position indexes rows directly, which is valid because the adapter was given
                // this same list and nothing else changes it.
                adapter.setOnItemClickListener((a, view, position) -> startActivity(new Intent(NewsActivity.this, NewsDetailActivity.class)
                        .putExtra("uuid", rows.get(position).getString("uuid"))));
                list.setAdapter(adapter);
            }
        });
    }
}
