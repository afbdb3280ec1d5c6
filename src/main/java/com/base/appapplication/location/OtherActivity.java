/*
 * Reuses the location layout for a free-text work entry. It hides the time and place rows,
 * retitles the screen and the submit button, and on submit posts the trimmed text with the stored
 * user's uuid. Blank input is refused before any request is sent. The reply is read as ServerData:
 * code 200 shows a success toast and closes the screen, and any other code shows the server's data
 * message and keeps the text so it can be sent again.
 */
package com.base.appapplication.location;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.R;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.sw.SlidingActivity;
import com.cavity.uvdialog.ServerData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 其他工作: a remark that the server records as a work-log entry (tag 10).
 */
public class OtherActivity extends SlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        cust();
        findViewById(R.id.close).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_tv)).setText("其他工作");
        // GONE rather than INVISIBLE, so the hidden rows take no space in the layout.
        findViewById(R.id.daka_time).setVisibility(View.GONE);
        findViewById(R.id.daka_place).setVisibility(View.GONE);
        EditText remark = findViewById(R.id.remark);
        remark.setHint("请输入工作内容");
        TextView submit = findViewById(R.id.submit);
        submit.setText("提交");
        submit.setOnClickListener(v -> {
            // Trimming makes input of only spaces count as empty, so "   " is refused.
            String text = remark.getText().toString().trim();
            if (text.isEmpty()) {
                showToastMessage("请输入工作内容");
                return;
            }
            // Reads the stored user at submit time, so a signed-in user must exist or get(0)
            // throws.
            OkHttpUtils.post().url("https://m.server.example/api/Appapi/other_work")
                    .addParams("create_id", DBMangeUser.get().getUserdatabaseDao().loadAll().get(0).getUuid())
                    .addParams("remake", text)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    showToastMessage("超时,请重试");
                }

                @Override
                public void onResponse(String response, int id) {
                    ServerData data = JSON.parseObject(response, ServerData.class);
                    // On failure the server's data string is shown as the message.
                    showToastMessage(data.getCode() == 200 ? "提交成功" : data.getData());
                    if (data.getCode() == 200) {
                        finish();
                    }
                }
            });
        });
    }
}
