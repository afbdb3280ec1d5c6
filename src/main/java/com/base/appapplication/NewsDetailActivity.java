/*
 * Loads one notice by the uuid extra from the notice endpoint and fills the four text views of the
 * detail layout. Nothing is filled until a 200 answer arrives.
 */
package com.base.appapplication;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.appapplication.sw.SlidingActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * One notice (extra "uuid"): title, publisher, time and text.
 */
public class NewsDetailActivity extends SlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        cust();
        findViewById(R.id.close).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_tv)).setText("公告详情");
        OkHttpUtils.post().url("https://m.server.example/api/Appapi/notice")
                .addParams("uuid", String.valueOf(getIntent().getStringExtra("uuid")))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToastMessage("超时,请重试");
            }

            @Override
            public void onResponse(String response, int id) {
                JSONObject r = JSON.parseObject(response);
                // getIntValue gives 0 when the code is absent, so such an answer also takes the
                // not-found path.
                if (r.getIntValue("code") != 200) {
                    showToastMessage("公告不存在");
                    return;
                }
                // Missing fields give null: title and content then show empty, and the labelled
                // lines show the word null.
                JSONObject n = r.getJSONObject("data");
                ((TextView) findViewById(R.id.newsid)).setText(n.getString("title"));
                ((TextView) findViewById(R.id.publish)).setText("发布人：" + n.getString("createId"));
                ((TextView) findViewById(R.id.news_time)).setText("发布时间:" + n.getString("createtime"));
                ((TextView) findViewById(R.id.content)).setText(n.getString("content"));
            }
        });
    }
}
