/*
 * Customer lookup screen. Once the trimmed search text is exactly 11 characters, it posts that
 * text, with ids from the first locally stored user, to a server endpoint. It then shows the
 * single returned record in a list. On every response, getdata refills the shared chientbeans list
 * and calls innitViews, which builds a fresh adapter and empty view before the adapter is
 * notified. When the detail screen or the empty view's add screen returns with request code 1066,
 * this screen passes result 1067 to its caller and finishes.
 */
package com.base.appapplication;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.sw.SlidingActivity;
import com.base.appapplication.user.chientbean;
import com.cavity.uvdialog.Dialog.LoadingDialog;
import com.cavity.uvdialog.ServerData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class SeachActivity extends SlidingActivity {
    DeleteEditText et_search_content;
    LinearLayout close;
    /**
     * Loaded when the activity object is constructed, before onCreate. getdata reads element 0, so
     * at least one stored user row is a precondition of every search.
     */
    List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
    BaseQuickAdapter mAdapte;
    RecyclerView mRecyclerView;
    /**
     * Backing list handed to each adapter that innitViews creates. getdata clears it before each
     * refill, so it holds at most one record.
     */
    List<chientbean.DataDTO> chientbeans = new ArrayList<>();
    /**
     * If set, it is dismissed and nulled just before each delayed search runs.
     */
    public LoadingDialog loading;
    /**
     * Second load of the same user table. Only element 0 is read, to check who created the tapped
     * record.
     */
    List<loginBean> main_info = DBMangeUser.get().getUserdatabaseDao().loadAll();
    TextView title_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach);
        // Content padding is zeroed so that, with the layout flags set below, the layout can
        // extend under the status and navigation bars.
        ViewGroup mContentView = getWindow().getDecorView().findViewById(android.R.id.content);
        mContentView.setPadding(0, 0, 0, 0);
        Window window = getWindow();
        // Translucent bars are cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added;
        // setNavigationBarColor takes effect only with that flag.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.WHITE);
        cust();
        close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_tv = findViewById(R.id.title_tv);
        // The "type" extra is compared null-first, so a missing extra keeps the default title.
        if (getIntent().getStringExtra("type") != null && getIntent().getStringExtra("type").equals("add")) {
            title_tv.setText("搜索客户并添加");
        }
        et_search_content = findViewById(R.id.et_search_content_seach);
        Drawable drawable = getResources().getDrawable(R.drawable.search_icon);
        // setCompoundDrawables draws using the drawable's own bounds, so these 40x40 pixel bounds
        // set the icon size; without them the icon would have empty bounds.
        drawable.setBounds(0, 0, 40, 40);
        et_search_content.setCompoundDrawables(drawable, null, null, null);
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int
                    after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!et_search_content.getText().toString().trim().equals("")) {

                    // A search fires only at exactly 11 trimmed characters. For example,
                    // "1380013800" (10) does nothing, adding one digit triggers a search, and
                    // typing a twelfth character does nothing more.
                    if (et_search_content.getText().toString().trim().length() == 11) {
                        // The runnable reads the field again after 100 ms, so it searches whatever
                        // text is present then, even if the user has kept typing. Each edit that
                        // lands on 11 characters posts another runnable.
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (loading != null) {
                                    loading.dismiss();
                                    loading = null;
                                }
                                getdata(et_search_content.getText().toString().trim());

                            }
                        }, 100);
                    }
                }
            }
        });

    }

    public static final String PHONE_PATTERN = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";

    /**
     * find() looks for any matching substring, but anchors such as ^ and $ in PHONE_PATTERN make
     * it test the whole input. The pattern is compiled again on every call.
     */
    public static boolean isMatchered(String patternStr, CharSequence input) {
        //编译正则表达式
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(input);
        //查找字符串中是否有符合的子字符串
        boolean b = matcher.find();
        if (b == true) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Called after every server response. It replaces the RecyclerView's adapter with a new one
     * bound to chientbeans and inflates a new empty view each time.
     */
    public void innitViews() {
        mRecyclerView = findViewById(R.id.recyleview_seach);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapte = new BaseQuickAdapter<chientbean.DataDTO, BaseViewHolder>(R.layout.seachdataitem, chientbeans) {
            @Override
            protected void convert(BaseViewHolder helper, chientbean.DataDTO item) {
                TextView tv_names = helper.getView(R.id.tv_names);
                tv_names.setText(item.getCustomName());
                TextView tv_mobile = helper.getView(R.id.tv_mobile);
                tv_mobile.setText(item.getCustomPhone());
                TextView tv_type = helper.getView(R.id.tv_type);
                tv_type.setText("客户状态：" + item.getType());
                TextView createtime_tv = helper.getView(R.id.createtime_tv);
                createtime_tv.setText("登记时间：" + item.getCreateTime());
                TextView lasthuifangtime = helper.getView(R.id.lasthuifangtime);
                lasthuifangtime.setText("最后一次回访时间：" +
                        item.getLasthuifangtime());

                TextView lastdaofangtime = helper.getView(R.id.lastdaofangtime);
                lastdaofangtime.setText("最后一次到访时间：" + item.getLastdaofangtime());


                TextView create_name = helper.getView(R.id.create_name);
                create_name.setText("业务接待人：" + item.getUsername());

                TextView openactivity = helper.getView(R.id.openactivity);
                openactivity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only while the view is in the pressed state, as during a touch
                        // click.
                        if (v.isPressed()) {
                            Intent start = new Intent(SeachActivity.this, AddUserActivity.class);
                            // The current search text is passed on as the mobile number for the
                            // add screen. This launch does not request a result, so it does not
                            // close this screen.
                            start.putExtra("mobile", et_search_content.getText().toString().trim());
                            start.putExtra("type", "add");
                            startActivity(start);
                        }
                    }
                });

            }
        };
        mAdapte.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Always reads element 0 whatever the tapped position, since the list holds at
                // most one record. The detail screen opens only when the stored user's uuid equals
                // the record's createId; other taps do nothing.
                if (main_info.get(0).getUuid().equals(chientbeans.get(0).getCreateId())) {
                    Intent start = new Intent(SeachActivity.this, UserDateilActivity.class);
                    start.putExtra("title", "客户详情");
                    // The record's nums value is sent under the "type" key.
                    start.putExtra("type", chientbeans.get(0).getNums());
                    start.putExtra("uuid", chientbeans.get(0).getUuid());
                    startActivityForResult(start, 1066);
                }
            }
        });
        View view = LayoutInflater.from(this).inflate(R.layout.chientempty, null, false);
        TextView openactivity = view.findViewById(R.id.openactivity);
        String exec = getIntent().getStringExtra("exec");
        // The add button in the empty view is shown only when the launching intent carries exec
        // "find".
        if (exec != null && exec.equals("find")) {
            openactivity.setVisibility(View.VISIBLE);
        } else {
            openactivity.setVisibility(View.GONE);
        }

        openactivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent start = new Intent(SeachActivity.this, AddUserActivity.class);
                start.putExtra("mobile", et_search_content.getText().toString().trim());
                start.putExtra("type", "add");
                startActivityForResult(start, 1066);
            }
        });
        // The empty view appears whenever chientbeans is empty, for example after a response whose
        // code is not 200.
        mAdapte.setEmptyView(view);
        mRecyclerView.setAdapter(mAdapte);
    }

    public void getdata(String data) {
        // Form parameters are the search text, the common id, uuid and user type of the first
        // stored user, and the application-wide project_uuid.
        OkHttpUtils.post().url("https://m.appserver.example/api/Chient/find_m_name").
                addParams("data", data).
                addParams("common_id", user.get(0).getCommon_id()).
                addParams("create_id", user.get(0).getUuid()).
                addParams("usertype", user.get(0).getUserType()).
                addParams("project_uuid", AppApplication.project_uuid).build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure, a toast asks the user to retry, and the list and
                        // adapter are left as they were.
                        Toast.makeText(SeachActivity.this, "超时,请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("response=CH=", response + "=《response》");
                        // The response is parsed twice: first into the generic ServerData envelope
                        // to read the status code, then into the typed bean when the code is 200.
                        ServerData serverData = JSON.parseObject(response, ServerData.class);
                        if (serverData.getCode() == 200) {
                            chientbean chientbean = JSON.parseObject(response, com.base.appapplication.user.chientbean.class);
                            chientbeans.clear();
                            // getData yields one DataDTO, so a successful search shows exactly one
                            // row.
                            chientbeans.add(chientbean.getData());
                            innitViews();
                            mAdapte.notifyDataSetChanged();
                        } else {
                            // Any code other than 200 clears the list so the empty view, with its
                            // optional add button, is displayed.
                            chientbeans.clear();
                            innitViews();
                            mAdapte.notifyDataSetChanged();
                        }

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, not resultCode, so any return from those screens
        // forwards the original intent with result 1067 and closes this search.
        if (requestCode == 1066) {
            Intent start = getIntent();
            setResult(1067, start);
            finish();
        }
    }
}
