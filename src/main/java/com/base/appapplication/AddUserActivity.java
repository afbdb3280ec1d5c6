/*
 * Collects a new client's name, phone and remark, checks the name and phone on the device, then
 * posts them to add_custom together with the stored user's ids and the current project. The phone
 * field can be prefilled by whoever starts this screen. save() is the only path to the server and
 * runs from the save button. On a 200 answer the screen hands RESULT_OK back to its caller and
 * closes; any other code shows the server's message and keeps the form open.
 */
package com.base.appapplication;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.sw.SlidingActivity;
import com.cavity.uvdialog.ServerData;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Registers a new client of the current user: name (required), phone (extra mobile, 11 digits), remark.
 */
public class AddUserActivity extends SlidingActivity {
    /**
     * Looked up once in onCreate and read by save(), so save() depends on onCreate having run
     * first.
     */
    EditText et_name, et_mobile, et_remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user);
        cust();
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_name = findViewById(R.id.et_name);
        et_mobile = findViewById(R.id.et_mobile);
        et_remark = findViewById(R.id.et_remark);
        // Prefills the phone from the starting intent, so a caller that already knows the number
        // spares the user from typing it.
        et_mobile.setText(getIntent().getStringExtra("mobile"));
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    void save() {
        String name = et_name.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        if (name.equals("")) {
            showToastMessage("请输入客户姓名");
            return;
        }
        // The phone must be exactly eleven digits: "13800138000" passes, while "1380013800" (ten
        // digits) or "+8613800138000" fails, which shows a toast and sends nothing.
        if (!mobile.matches("\\d{11}")) {
            showToastMessage("请输入11位手机号");
            return;
        }
        // Requires at least one stored user row; the first row supplies common_id and create_id.
        loginBean user = DBMangeUser.get().getUserdatabaseDao().loadAll().get(0);
        // The remark is trimmed but not checked, so an empty remark is sent as an empty value.
        OkHttpUtils.post().url("https://m.app-server.example/api/Appapi/add_custom")
                .addParams("customName", name)
                .addParams("customPhone", mobile)
                .addParams("remark", et_remark.getText().toString().trim())
                .addParams("common_id", user.getCommon_id())
                .addParams("create_id", user.getUuid())
                .addParams("project_uuid", AppApplication.project_uuid)
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastMessage("超时,请重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ServerData data = JSON.parseObject(response, ServerData.class);
                        // On a non-200 code the server's data field is shown as the error text.
                        showToastMessage(data.getCode() == 200 ? "添加成功" : data.getData());
                        if (data.getCode() == 200) {
                            // The result is set before finish() so the caller's result callback
                            // sees RESULT_OK.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }
}
