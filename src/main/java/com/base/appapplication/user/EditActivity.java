/*
 * Lets the signed-in user change their name. onCreate loads the first stored user row into the
 * field user and shows its name, and the save button passes the trimmed text to save. save posts
 * the user's uuid and the new name to the server. Only when the reply's code is 200 does it copy
 * the name into user, write it back to storage, set result 1064 and close, so the caller can tell
 * an accepted change from a plain back.
 */
package com.base.appapplication.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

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
 * 编辑资料: renames the signed-in user on the server and in the stored user, then returns 1064.
 */
public class EditActivity extends SlidingActivity {

    loginBean user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        cust();
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Takes element 0 of loadAll, so the screen needs at least one stored user; on an empty
        // list get(0) throws.
        user = DBMangeUser.get().getUserdatabaseDao().loadAll().get(0);
        final EditText name = findViewById(R.id.edit_name);
        name.setText(user.getUsername());
        findViewById(R.id.edit_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(name.getText().toString().trim());
            }
        });
    }

    public void save(final String username) {
        // The input arrives already trimmed, so a name made only of spaces is rejected here
        // without sending a request.
        if (username.isEmpty()) {
            ToastUtils.showRoundRectToast("请输入姓名");
            return;
        }
        OkHttpUtils.post()
                .url("https://m.backend.example/api/Appapi/edituser")
                .addParams("uuid", user.getUuid())
                .addParams("username", username)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showRoundRectToast("超时,请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Success is decided by the reply's code alone. A failed save leaves both
                        // the field user and the stored row unchanged, because they are only
                        // updated after a 200.
                        ServerData data = JSON.parseObject(response, ServerData.class);
                        if (data.getCode() != 200) {
                            ToastUtils.showRoundRectToast("保存失败");
                            return;
                        }
                        user.setUsername(username);
                        DBMangeUser.get().getUserdatabaseDao().update(user);
                        setResult(1064);
                        finish();
                    }
                });
    }
}
