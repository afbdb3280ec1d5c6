/*
 * A "me" profile tab fragment that shows either a not-logged-in panel or the stored user's name,
 * type and avatar, and links to editing, update, calculator and mortgage screens. Login state
 * comes only from the first row of the local user table, read by islogin and getUserinfo. Child
 * screens are opened with startActivityForResult, and onActivityResult turns their result codes
 * 206 and 1064 into messages on hm, which redraws the panels. The host activity must implement
 * HomeActivity.homeevent, and initView must run before initData or hm touch the bound views.
 */
package com.base.appapplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.user.EditActivity;
import com.base.appapplication.user.MsgLoginActivity;
import com.base.appapplication.user.UpdatesActivity;
import com.base.appapplication.utils.CalcActivity;
import com.bumptech.glide.Glide;
import com.cavity.uvdialog.Dialog.CommomDialog;
import com.cavity.uvdialog.Dialog.LoadingDialog;
import com.cavity.uvdialog.QiandaoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * Fragment that holds the bound views as fields, so refreshes from visibility changes or returned
 * results reuse the same views.
 */
public class MeActivity extends Fragment {
    Activity activit;
    private BaseQuickAdapter adapter;
    HomeActivity.homeevent e;
    View parentView;
    RelativeLayout tvMysxda;
    TextView jifennum;
    TextView conponnum;
    RelativeLayout about_cell;
    RelativeLayout cell_jifen;
    TextView tvName;
    TextView zhiwei;
    RelativeLayout Serve;
    LinearLayout jisuanqi, editactivity;
    RoundedImageView userhead;
    TextView loginout;
    RelativeLayout nologin, realid;
    RelativeLayout loginnew;
    LinearLayout leftIv, usersetting;

    boolean flag = false;

    public LoadingDialog loading;
    /**
     * Runs on the thread that created the fragment, so refreshes triggered from onActivityResult
     * always touch the views on the UI thread.
     */
    public Handler hm = new Handler() {
        public void handleMessage(Message msg) {
            // Result 206 repeats the login-state branch of initView, and when logged in it also
            // clears the avatar area's click so it no longer opens login.
            if (msg.what == 206) {
                if (MeActivity.this.islogin()) {
                    nologin.setVisibility(View.GONE);
                    loginnew.setVisibility(View.VISIBLE);
                    realid.setOnClickListener(null);
                    leftIv.setOnClickListener(null);//点击全部取消
                    getUserinfo();
                } else {
                    nologin.setVisibility(View.VISIBLE);
                    loginnew.setVisibility(View.GONE);
                    realid.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            login();
                        }
                    });
                }

            }
            // Result 1064 comes back from the edit screen; initData already reloads the user when
            // logged in, so getUserinfo here reads the table a second time.
            if(msg.what==1064){
                initData();
                getUserinfo();
            }

            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    //创建实例
    public static MeActivity newInstance() {
        MeActivity fragment = new MeActivity();
        return fragment;
    }

    //静态获取实例
    public static MeActivity getInstance(String s) {
        MeActivity sf = new MeActivity();
        return sf;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activit = activity;
        try {
            // The cast fails fast when the host does not implement the callback interface, since
            // the fragment later reports itself through e.Change.
            e = (HomeActivity.homeevent) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    public void listen_data(boolean load) {
    }

    //监听当前状态
    public void setUserVisibleHint(boolean isVisbleToUse) {
        // Runs on each pager visibility change; e is only set after onAttach, so a hint that
        // arrives before attachment skips the refresh.
        if (isVisbleToUse) { //相当于Fragment的onResum

            if (e != null) {
                // Reports 24 to the host, which ProjectActivity does the same way with 14, so the
                // host can tell which tab is showing.
                e.Change(24);
                initData();
            }

        }
        super.setUserVisibleHint(isVisbleToUse);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated first because initView looks up every view from parentView.
        parentView = inflater.inflate(R.layout.activity_me, container, false);
        initView();
        return parentView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public interface download {
        void Success(List<QiandaoBean.DataBean> list, QiandaoBean base);

        void Error();
    }

    //自己定义的接口
    public interface ChangeColor {
        void state(int position, int index);
    }

    public void initView() {
        tvMysxda = parentView.findViewById(R.id.tvMysxda);
        tvMysxda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), EditActivity.class);
                // Request code 1064 matches the result code that onActivityResult and hm look for
                // after editing.
                startActivityForResult(intent,1064);

            }
        });

        // Same view id as cell_error further down, so both names refer to one view.
        cell_jifen = parentView.findViewById(R.id.cell_error);
        Serve = parentView.findViewById(R.id.Serve);
        Serve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), UpdatesActivity.class);
                startActivity(intent);
            }
        });


        about_cell = parentView.findViewById(R.id.about_cell);
        about_cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new CommomDialog(getActivity(), R.style.dialog, "退出登录?",
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {

                                    //删除登录历史的信息
                                    DBMangeUser.get().getUserdatabaseDao().deleteAll();

                                    // Relaunches the app's launch activity with CLEAR_TOP and a
                                    // REBOOT extra, then finishes the host so the whole app starts
                                    // again logged out.
                                    Intent intent = getActivity().getBaseContext().getPackageManager()
                                            .getLaunchIntentForPackage(getActivity().getBaseContext().getPackageName());
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("REBOOT", "reboot");
                                    startActivity(intent);
                                    getActivity().finish();


                                } else {
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onClick(String content, boolean confirm) {

                            }
                        }).setTitle("").setNegativeButton("取消").setPositiveButton("确认").show();
            }
        });

        zhiwei = parentView.findViewById(R.id.zhiwei);
        tvName = parentView.findViewById(R.id.tvName);
        userhead = parentView.findViewById(R.id.userhead);
        leftIv = parentView.findViewById(R.id.leftIv);
        leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });
        usersetting = parentView.findViewById(R.id.usersetting);
        usersetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-in clicks fall through and do nothing, and logged-out clicks open login.
                if (!islogin()) {
                    login();
                    return;
                }

            }
        });
        //计算器
        jisuanqi = parentView.findViewById(R.id.jisuanqi);
        jisuanqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CalcActivity.class);
                startActivity(intent);
            }
        });

        //房贷
        LinearLayout fangdaijisuanqi = parentView.findViewById(R.id.fangdaijisuanqi);
        fangdaijisuanqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FangdaiActivity.class);
                startActivity(intent);
            }
        });



        //优惠卷
        LinearLayout conpon = parentView.findViewById(R.id.conpon);
        conpon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), "功能开发中", Toast.LENGTH_SHORT).show();
            }
        });

        //收货地址
        RelativeLayout address = parentView.findViewById(R.id.address);
        address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), "功能开发中", Toast.LENGTH_SHORT).show();
            }
        });


        //积分
        RelativeLayout cell_error = parentView.findViewById(R.id.cell_error);
        cell_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), "功能开发中", Toast.LENGTH_SHORT).show();
            }
        });

        nologin = parentView.findViewById(R.id.nologin);
        loginnew = parentView.findViewById(R.id.loginnew);
        // realid is bound to the same view as nologin, so clearing or setting its listener changes
        // the not-logged-in panel's click.
        realid = parentView.findViewById(R.id.nologin);
        if (islogin()) {
            nologin.setVisibility(View.GONE);
            loginnew.setVisibility(View.VISIBLE);
            realid.setOnClickListener(null);
            leftIv.setOnClickListener(null);//点击全部取消
            getUserinfo();
        } else {
            nologin.setVisibility(View.VISIBLE);
            loginnew.setVisibility(View.GONE);
            realid.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    login();
                }
            });
        }

        flag = true;
    }

    /**
     * Logged in only when the table holds at least one row and the first row's username is not the
     * empty string. With no rows it returns false, and other rows are never read.
     */
    public boolean islogin(){
        boolean haslogin=false;
        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        if(user!=null&&user.size()>0){

            if(user.get(0).getUsername().equals("")){
                haslogin=false;
            }else{
                haslogin=true;
            }

        }
        return haslogin;
    }

    /**
     * Fills avatar, name and user type from the first stored row. An empty table leaves the views
     * unchanged, and a null or empty head_url skips the avatar load so the placeholder stays.
     */
    public void getUserinfo(){
        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        if(user!=null&&user.size()>0){
            if(user.get(0).getHead_url()!=null&&!user.get(0).getHead_url().equals("")){
                // The stored head_url is a path that is appended to the fixed server host before
                // Glide loads it into userhead.
                Glide.with(getActivity()).load("https://m.backend.example"+user.get(0).getHead_url()).into(userhead);
            }
            if(tvName!=null){
                tvName.setText(user.get(0).getUsername());
            }
            if(zhiwei!=null){
                zhiwei.setText(user.get(0).getUserType());
            }
        }
    }

    public void login() {
        Intent intent = new Intent(getActivity(), MsgLoginActivity.class);
        // Request code 204 is not examined in onActivityResult, which branches on the result code
        // only.
        startActivityForResult(intent, 204);
    }


    /**
     * Same toggle as initView, but it leaves leftIv's click listener as it is.
     */
    public void initData() {
        if (islogin()) {
            nologin.setVisibility(View.GONE);
            loginnew.setVisibility(View.VISIBLE);
            realid.setOnClickListener(null);
            getUserinfo();
        } else {
            nologin.setVisibility(View.VISIBLE);
            loginnew.setVisibility(View.GONE);
            realid.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    login();
                }
            });
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("回调", "回调news" + resultCode);
        // Dispatches on resultCode rather than requestCode, so any child screen that returns 206
        // or 1064 triggers the matching refresh, and other codes are ignored.
        switch (resultCode) {

            case 206:
                Message mes = new Message();
                mes.what = 206;
                mes.obj = "userlogin";
                hm.sendMessage(mes);
                Log.e("执行成功", "200");
                break;
            case 1064:
                Message user = new Message();
                user.what = 1064;
                user.obj = "userlogin";
                hm.sendMessage(user);
                Log.e("执行成功", "520");
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
