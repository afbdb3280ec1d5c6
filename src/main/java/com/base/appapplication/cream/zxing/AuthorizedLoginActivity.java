/*
 * Shows a confirmation screen for a scanned back-office login code. On confirm it posts that code
 * with the stored user's uuid and common_id to the server, while close and cancel just finish. The
 * reply is read as ServerData: code 200 counts as granted and ends the screen. Any other code
 * leaves the screen open with a failure toast, so the user can confirm again or cancel.
 */
package com.base.appapplication.cream.zxing;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.R;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.sw.SlidingActivity;
import com.base.appapplication.utils.ToastUtils;
import com.cavity.uvdialog.ServerData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Confirms the back-office login of a scanned QR code (extra "info" = its code) for the stored user.
 */
public class AuthorizedLoginActivity extends SlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorized_login);
        cust();
        findViewById(R.id.close).setOnClickListener(v -> finish());
        findViewById(R.id.cancel).setOnClickListener(v -> finish());
        findViewById(R.id.confirm).setOnClickListener(v -> authorize());
    }

    private void authorize() {
        // Requires a signed-in user. loadAll returns an empty list after a log out, and get(0) on
        // an empty list throws IndexOutOfBoundsException.
        loginBean user = DBMangeUser.get().getUserdatabaseDao().loadAll().get(0);
        OkHttpUtils.post()
                .url("https://m.server.example/api/Auth/qrlogin")
                .addParams("code", getIntent().getStringExtra("info"))
                .addParams("uuid", user.getUuid())
                .addParams("common_id", user.getCommon_id())
                .build()
                .execute(new StringCallback() {
                    // Network failures and timeouts end up here, and the screen stays open so
                    // confirm can be pressed again.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showRoundRectToast("超时,请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (JSON.parseObject(response, ServerData.class).getCode() == 200) {
                            ToastUtils.showRoundRectToast("授权成功");
                            // The screen closes only on success; a failure keeps it open.
                            finish();
                        } else {
                            ToastUtils.showRoundRectToast("授权失败,二维码无效或已使用");
                        }
                    }
                });
    }
}
