/*
 * Drives SMS-code login: the user enters a phone number, requests a code, then submits it. send
 * posts the number and, on code 200, calls success("") to start a 120-second countdown on the code
 * button through TimeCountUtil. checkcode posts the number and code, replaces the stored user with
 * the one returned, then calls select. select uses that stored row to fetch home data and sets
 * AppApplication.project_uuid and project_name from the first project. It reports through logev,
 * which either opens MainActivity or clears the user table and shows a dialog that closes the
 * screen. All three requests share one loading dialog field, which each replaces before starting
 * and its callbacks dismiss.
 */
package com.base.appapplication.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.AppApplication;
import com.base.appapplication.LayuiActivity;
import com.base.appapplication.MainActivity;
import com.base.appapplication.R;
import com.base.appapplication.StatusBarUtil;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.storage.RegexpUtils;
import com.base.appapplication.storage.loginBeanDao;
import com.base.appapplication.sw.SlidingActivity;
import com.base.appapplication.utils.ToastUtils;
import com.cavity.uvdialog.Dialog.CommomDialog;
import com.cavity.uvdialog.Dialog.LoadingDialog;
import com.cavity.uvdialog.ServerData;
import com.cavity.uvdialog.bean.Homebean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class MsgLoginActivity extends SlidingActivity {

    EditText et_phone;
    EditText et_vcode;
    TextView tv_get_vcode_btn;
    TextView tv_next_step_btn;
    /**
     * Created on the first successful send and then reused, so repeated sends do not stack
     * countdowns; cancelled in onDestroy.
     */
    private TimeCountUtil timeCountUtil;
    /**
     * Only one loading dialog at a time: send, checkcode and select each dismiss and drop any
     * existing one before showing a new one, and their callbacks dismiss whatever this field holds
     * when the reply arrives.
     */
    public LoadingDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_login);

        Window window = getWindow();
        // Clearing the translucent flags lets the layout-fullscreen and stable flags, together
        // with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, have the window draw its own bar backgrounds.
        // That allows the white navigation bar and the drawable status bar set below.
        int flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        window.clearFlags(flags);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.WHITE);
        // 沉浸式状态栏
        StatusBarUtil.setDrawable(this, R.drawable.write_bg);
        // 设置状态栏字体为黑色(默认为白色)
        StatusBarUtil.setLightMode(this);

        LinearLayout close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        LinearLayout common_mobile = findViewById(R.id.common_mobile);
        common_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialer with the support number filled in; ACTION_DIAL only prefills
                // it, so the user still places the call.
                callPhone("400 000 0000");
            }
        });

        et_phone = findViewById(R.id.et_phone);
        et_vcode = findViewById(R.id.et_vcode);
        tv_next_step_btn = findViewById(R.id.tv_next_step_btn);
        tv_next_step_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only checks that the code field is non-empty. The phone field is sent as typed,
                // without the format check that the code button applies.
                if (TextUtils.isEmpty(et_vcode.getText().toString())) {
                    ToastUtils.showRoundRectToast(getString(R.string.vcode_format_error));
                    return;
                }
                //下一步逻辑处理
                checkcode(et_phone.getText().toString(), et_vcode.getText().toString());
            }
        });
        TextView openpool = findViewById(R.id.openpool);
        openpool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent start = new Intent(MsgLoginActivity.this, LayuiActivity.class);
                startActivity(start);
            }
        });

        LinearLayout lineoutview = findViewById(R.id.lineoutview);
        // An empty listener still makes the layout clickable, so it consumes taps instead of
        // letting them fall through to views beneath it.
        lineoutview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tv_get_vcode_btn = findViewById(R.id.tv_get_vcode_btn);
        tv_get_vcode_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    ToastUtils.showRoundRectToast(getString(R.string.phone_error_tip));
                    return;
                }

                // The number must be 11 digits, starting with 1 and then a digit from 3 to 9. For
                // example, 13000000000 passes and 12000000000 fails; an empty field is caught just
                // above with the same tip.
                if (!RegexpUtils.validate(et_phone.getText().toString(), "^1[3-9][0-9]{9}$")) {
                    ToastUtils.showRoundRectToast(getString(R.string.phone_error_tip));
                    return;
                }
                send(et_phone.getText().toString());
            }
        });

    }


    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void send(String mobile) {
        // Dismisses a dialog left from an earlier request so only one spinner is on screen.
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(this, "请稍后...", R.mipmap.rp_load_dark_1);
        loading.show();
        OkHttpUtils.post()
                .url("https://m.server.example/api/Login/sendcode")
                .addParams("mobile", mobile)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loading.dismiss();
                        ToastUtils.showRoundRectToast("超时,请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loading.dismiss();
                        ServerData data = JSON.parseObject(response, ServerData.class);
                        // Only code 200 starts the countdown. Codes 406, 407 and 408 get their own
                        // messages, and any other code is reported as a missing user, so no
                        // countdown starts for them.
                        if (data.getCode() == 200) {
                            success("");
                        } else if (data.getCode() == 406) {
                            ToastUtils.showRoundRectToast("账号锁定,请联系管理员");
                        } else if (data.getCode() == 407) {
                            ToastUtils.showRoundRectToast("账号禁止登录,请联系管理员");
                        } else if (data.getCode() == 408) {
                            ToastUtils.showRoundRectToast("短信发送失败,请稍后重试");
                        } else {
                            ToastUtils.showRoundRectToast("用户不存在");
                        }

                    }
                });
    }

    public void checkcode(String mobile, String code) {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(this, "请稍后...", R.mipmap.rp_load_dark_1);
        loading.show();

        OkHttpUtils.post()
                .url("https://m.server.example/api/Login/msglogin")
                .addParams("mobile", mobile)
                .addParams("code", code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loading.dismiss();
                        ToastUtils.showRoundRectToast("超时,请稍后再试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loading.dismiss();
                        ServerData data = JSON.parseObject(response, ServerData.class);
                        if (data.getCode() == 200) {
                            // The table is cleared before the insert, so element 0, which select
                            // and the grouped adapter read as the current user, is this login.
                            List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
                            if (user != null && user.size() > 0) {
                                DBMangeUser.get().getUserdatabaseDao().deleteAll();
                            }
                            // The reply's data field holds the user object as JSON and is inserted
                            // as returned.
                            loginBean u = JSON.parseObject(data.getData(), loginBean.class);
                            loginBeanDao user_insert = DBMangeUser.get().getUserdatabaseDao();
                            user_insert.insert(u);
                            // select must run after the insert, because it reads the account and
                            // project uuid from the stored row.
                            select(new logev() {
                                @Override
                                public void success() {
                                    Intent intent = new Intent(MsgLoginActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    ToastUtils.showRoundRectToast("登录成功");
                                    finish();
                                }

                                @Override
                                public void error() {
                                    // When no project can be resolved, the stored user is removed
                                    // again so no login remains. The dialog then finishes this
                                    // screen whichever button is pressed.
                                    List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
                                    if (user != null && user.size() > 0) {
                                        DBMangeUser.get().getUserdatabaseDao().deleteAll();
                                    }
                                    new CommomDialog(MsgLoginActivity.this, R.style.dialog, "请先登录后台新建项目", false, false, new CommomDialog.OnCloseListener() {
                                        @Override
                                        public void onClick(Dialog dialog, boolean confirm) {
                                            if (confirm) {
                                                finish();
                                            } else {
                                                finish();
                                            }
                                        }

                                        @Override
                                        public void onClick(String content, boolean confirm) {

                                        }
                                    }).setTitle("提示").setNegativeButton("退出").show();
                                }
                            });

                        } else if (data.getCode() == 406) {
                            ToastUtils.showRoundRectToast("账号锁定,请联系管理员");
                        } else if (data.getCode() == 407) {
                            ToastUtils.showRoundRectToast("禁止登录,请联系管理员");
                        } else if (data.getCode() == 409) {
                            ToastUtils.showRoundRectToast("账号不存在,请先注册公司");
                        } else {
                            ToastUtils.showRoundRectToast("验证码错误");
                        }

                    }
                });
    }

    public void select(logev event) {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        loading = new LoadingDialog(this, "初始化...", R.mipmap.rp_load_dark_1);
        loading.show();
        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        // Expects the user table to have at least one row; a stored user without a Uuid fails at
        // once without any request.
        if (user.get(0).getUuid() == null) {
            loading.dismiss();
            event.error();
            return;
        }
        // Sends the stored account and the user's own project uuid; the project chosen from the
        // reply then becomes the app-wide one.
        OkHttpUtils.post()
                .url("https://m.server.example/api/Appapi/homedata")
                .addParams("user", user.get(0).getAccount())
                .addParams("project_uuid", user.get(0).getProject_uuid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loading.dismiss();
                        event.error();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        loading.dismiss();

                        ServerData base = JSON.parseObject(response, ServerData.class);
                        // Any non-200 code, like a transport error, ends in event.error(), so
                        // checkcode clears the user table in every failure case.
                        if (base.getCode() == 200) {
                            Homebean data = JSON.parseObject(response, Homebean.class);
                            // A 200 reply is parsed a second time as Homebean. An empty project
                            // list, or a first project without a uuid, is treated as failure.
                            // Otherwise the first project becomes the current one that later
                            // requests, such as the adapter's clickcoll, send as project_uuid.
                            if (data.getData().size() <= 0 || data.getData().get(0).getUuid() == null) {
                                event.error();
                                return;
                            }
                            AppApplication.project_uuid = data.getData().get(0).getUuid();
                            AppApplication.project_name = data.getData().get(0).getName();
                            event.success();
                        } else {
                            event.error();
                        }
                    }
                });
    }

    /**
     * Result callback for select: success once the current project is set, error on every failure
     * path.
     */
    public interface logev {
        void success();

        void error();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a countdown that may still be running when the screen is destroyed; it stays null
        // if no code was ever sent.
        if (timeCountUtil != null) {
            timeCountUtil.cancel();
        }
    }

    /**
     * An empty string means the code was sent: start a 120000 ms countdown ticking every 1000 ms
     * on the code button, unless its countDowning flag shows one is already running. A non-empty
     * string is shown as a toast instead. send only ever passes "".
     */
    public void success(String s) {
        if (TextUtils.isEmpty(s)) {
            if (null == timeCountUtil) {
                timeCountUtil = new TimeCountUtil(120000, 1000, tv_get_vcode_btn);
            }
            if (!timeCountUtil.countDowning) {
                timeCountUtil.start();
            }
        } else {
            ToastUtils.showRoundRectToast(s);
        }
    }

}
