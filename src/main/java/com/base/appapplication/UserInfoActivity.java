/*
 * Shows a paged customer list loaded from the server, where the "type" extra chooses the row
 * layout and fields, and a row can open the same list narrowed to one user. onCreate reads the
 * intent extras, and initView wires the buttons. init builds an adapter over the shared dataitem
 * list, and initData posts the page, filter and user parameters, then fills dataitem from the
 * reply. The refresh and load-more listeners move currentPage against totalPage, which each
 * successful reply recomputes from the record count. For type "0", a right-side drawer holds two
 * single-choice filter grids whose picks are kept in config_A or config_B. While that drawer is
 * open, the isenables flag freezes scrolling and some row taps.
 */
package com.base.appapplication;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.chiaane.Custom_Bean;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.group.TopNavView;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.sw.SlidingActivity;
import com.base.appapplication.util.PopScreen;
import com.base.appapplication.utils.Custombean;
import com.base.appapplication.utils.MyAdapterinfo;
import com.base.appapplication.utils.ToastUtils;
import com.base.appapplication.utils.Valbean;
import com.bumptech.glide.Glide;
import com.cavity.uvdialog.ServerData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Extends SlidingActivity, from which it inherits cust() and showToastMessage; neither is defined
 * in this class.
 */
public class UserInfoActivity extends SlidingActivity {
    /**
     * Wraps the list. hideLoad stops its refreshing and loading-more indicators, and initData and
     * the drawer listener switch its refresh and load-more gestures on and off.
     */
    SwipeLayout mSwipeToLoadLayout;
    RecyclerView mRecyclerView;
    TextView title_tv;
    /**
     * Cleared while the filter drawer is open and set again when it closes. The layout manager
     * built in init returns it from canScrollVertically, and some row click handlers return early
     * while it is false.
     */
    public boolean isenables = true;
    /**
     * Items for the brand filter grid, built once in setData from brandList and brandmsg;
     * resetlayouts("A") clears their selected flags.
     */
    ArrayList<Custombean> info = new ArrayList<>();
    ArrayList<Custombean> softdata = new ArrayList<>();
    /**
     * Both grids sit inside the drawer. setData needs them already looked up, which initView does
     * right before calling it.
     */
    private GridView custom_infodata,custom_timesort;
    MyAdapterinfo adapterinfo,adaptertime;
    private DrawerLayout dlShow;
    /**
     * brandList supplies each item's title and brandmsg its uuid at the same index. setData loops
     * over brandList.length, so the two arrays must stay the same length.
     */
    private String[] brandList = {"精准客户", "意向客户", "咨询客户"};
    private String[] brandmsg = {"精准", "意向", "咨询"};
    /**
     * "none" means no pick in that grid. The click callbacks in setData leave at most one of
     * config_A and config_B set to something other than "none", and initData sends both on every
     * request.
     */
    public String config_A = "none";
    public String config_B = "none";
    /**
     * Parallel arrays like brandList and brandmsg: titles for the time-sort grid, with the
     * matching uuid at the same index; they must stay the same length.
     */
    private String[] timeList = {"按登记时间排序", "按回访时间排序"};
    private String[] timeListtext = {"time", "huifang"};
    RelativeLayout real_cus_info;
    /**
     * currentPage is 1-based and sent as "page". The refresh paths reset it to 1, load-more
     * advances it, and a failed load-more steps it back. pageSize is sent to the server and is
     * also the divisor for totalPage.
     */
    private int currentPage = 1, pageSize = 20;
    /**
     * Copied from the "type" extra in onCreate and read again after each successful reply. It
     * picks the row layout in init, is sent to the server and is passed on to the screens opened
     * from rows.
     */
    String type = "";
    /**
     * Opens the search screen for adding; init hides it for types "4" to "9".
     */
    ImageView addicon;
    /**
     * The one list every adapter in init is built over. initData clears and fills it in place and
     * then calls notifyDataSetChanged, so it must be mutated rather than replaced.
     */
    List<Custom_Bean.DataDTO> dataitem = new ArrayList<>();
    /**
     * Page count, recomputed from the record count on each successful reply. It is 0 until the
     * first reply arrives, so the load-more listener does not advance before then.
     */
    private int totalPage;
    PopScreen screen;
    TextView demo;
    ImageView iv_scroll_top_btn;
    /**
     * Assigned in init only for the types it handles; for any other type it stays null and the
     * list has no adapter.
     */
    BaseQuickAdapter mAdapte;
    TopNavView peaf_common_nav_menu;
    BaseQuickAdapter rengouadaper, renchouadaper;
    private CheckBox btn_button;
    /**
     * Looked up only in initsilemenu, which runs for type "0" alone.
     */
    DrawerLayout drawerLayout;

    /**
     * Order matters: the extras are read into type before initView, because init and initData call
     * type.equals and send it to the server. A missing "type" extra makes those calls throw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).setPadding(0,0,0,0);
        Window window = getWindow();
        // Dropping the translucent flags and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
        // setNavigationBarColor take effect. The LAYOUT_* flags let content extend behind the
        // status and navigation bars without hiding the bars.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.WHITE);
        cust();
        String title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        title_tv = findViewById(R.id.title_tv);
        // After each successful reply this title is replaced by the same text plus the record
        // count in parentheses.
        title_tv.setText(title);
        // initView must run first: it looks up mSwipeToLoadLayout, which the listeners below use,
        // and it already starts the first page request.
        initView();
        handleRefreshAndLoadEvent();
    }

    /**
     * Shows the refreshing indicator for the first request started by initView. Also installs the
     * pull-to-refresh and load-more listeners that move currentPage.
     */
    private void handleRefreshAndLoadEvent() {
        mSwipeToLoadLayout.setRefreshing(true);
        mSwipeToLoadLayout.setOnRefreshListener(() -> {
            // Pull-to-refresh always restarts from page 1; initData(true) then clears dataitem
            // before inserting the new rows.
            currentPage = 1;
            initData(true);
        });
        mSwipeToLoadLayout.setOnLoadMoreListener(() -> {
            // Asks for the next page only while one remains. With totalPage 3 and currentPage 2 it
            // moves to page 3, but at 3/3 it only stops the indicator. The increment comes before
            // the request so initData sends the new page number, and onError undoes it.
            if (currentPage < totalPage) {
                currentPage++;
                initData(false);
            }
            // The loading-more indicator is stopped at once rather than when the reply arrives.
            // The toast then shows the page reached over the total, such as "3/3".
            mSwipeToLoadLayout.setLoadingMore(false);
            showToastMessage(currentPage + "/" + totalPage);
        });
    }

    /**
     * Fills both drawer grids with unselected items and attaches their adapters. A pick in one
     * grid clears the other grid's selection and sets its config value back to "none", so only one
     * filter is active per request.
     */
    private void setData() {
        for (int w = 0; w < brandList.length; w++) {
            Custombean custombean = new Custombean();
            custombean.setTitle(brandList[w]);
            custombean.setUuid(brandmsg[w]);
            custombean.setSelected(false);
            info.add(custombean);
        }
        adapterinfo = new MyAdapterinfo(this, info, new MyAdapterinfo.TapItemclick() {
            @Override
            public void click(String position) {
                Log.e("position=position=", position + "=《position》");
                // The string handed to the callback becomes the config_A value sent to the server.
                // resetlayouts("B") then clears and redraws the time-sort grid.
                config_A = position;
                resetlayouts("B");
                config_B = "none";
            }

            @Override
            public void btnclick(String data) {

            }

            @Override
            public void encelclick() {

            }
        });
        for (int w = 0; w < timeList.length; w++) {
            Custombean custombean = new Custombean();
            custombean.setTitle(timeList[w]);
            custombean.setUuid(timeListtext[w]);
            custombean.setSelected(false);
            softdata.add(custombean);
        }
        adaptertime = new MyAdapterinfo(this, softdata, new MyAdapterinfo.TapItemclick() {
            @Override
            public void click(String position) {
                // Mirror of the brand grid: the time-sort pick becomes config_B, and the brand
                // grid is cleared and its config_A set back to "none".
                config_B = position;
                resetlayouts("A");
                config_A = "none";
            }

            @Override
            public void btnclick(String data) {

            }

            @Override
            public void encelclick() {

            }
        });
        // Adapters are attached only after both item lists are filled, so each grid first draws
        // with all its items.
        custom_infodata.setAdapter(adapterinfo);
        custom_timesort.setAdapter(adaptertime);
    }

    /**
     * Clears every selected flag in one grid and redraws it. "A" targets the brand grid, and any
     * other value, including "B", targets the time-sort grid.
     */
    public void resetlayouts(String type) {
        if (type.equals("A")) {
            for (int b = 0; b < info.size(); b++) {
                info.get(b).setSelected(false);
            }
            adapterinfo.notifyDataSetChanged();
        } else {
            for (int b = 0; b < softdata.size(); b++) {
                softdata.get(b).setSelected(false);
            }
            adaptertime.notifyDataSetChanged();
        }
    }

    /**
     * Sets the alpha of the whole activity window: 1.0 is opaque and lower values make it more
     * see-through. The change applies when the attributes are set back on the window.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Sets up the right-side filter drawer used only by type "0": the toolbar toggle, full-screen
     * size, a listener that locks the list while the drawer is open, and the confirm and cancel
     * buttons.
     */
    public void initsilemenu(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        setSupportActionBar(toolbar);

        // The toggle links the toolbar's navigation button to the drawer. syncState matches its
        // icon to the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,drawerLayout, toolbar, 0,0);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // Forces the drawer layout to the display's full pixel width and height (for example 1080
        // by 2340 on such a screen), overriding the size given in the layout file.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        ViewGroup.LayoutParams leftParams = drawerLayout.getLayoutParams();
        leftParams.height = metric.heightPixels;
        leftParams.width = metric.widthPixels;
        drawerLayout.setLayoutParams(leftParams);

        // This listener and the toggle are both registered, so drawer events reach both.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {


            }

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                View mContent = drawerLayout.getChildAt(0);
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // While the drawer is open, isenables false stops list scrolling through the
                // layout manager from init, and the swipe refresh and load-more gestures are
                // turned off.
                isenables = false;
                mSwipeToLoadLayout.setRefreshEnabled(false);
                mSwipeToLoadLayout.setLoadMoreEnabled(false);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                isenables = true;
                // On close, refresh always comes back, but load-more only when pages remain: with
                // totalPage 2 it stays off at currentPage 2 and turns on at 1. For an empty
                // result, totalPage 0 differs from currentPage 1, so load-more is enabled even
                // though the listener will not advance.
                if (totalPage == currentPage) {
                    mSwipeToLoadLayout.setRefreshEnabled(true);
                    mSwipeToLoadLayout.setLoadMoreEnabled(false);
                } else {
                    mSwipeToLoadLayout.setRefreshEnabled(true);
                    mSwipeToLoadLayout.setLoadMoreEnabled(true);
                }
            }
        });
        TextView btn_asyncdata = findViewById(R.id.btn_asyncdata);
        btn_asyncdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm button: closes the drawer, turns refresh back on, shows the refreshing
                // indicator and resets currentPage to 1. The picks in config_A and config_B are
                // what initData sends on its next request.
                drawerLayout.closeDrawers();
                mSwipeToLoadLayout.setRefreshEnabled(true);
                mSwipeToLoadLayout.setRefreshing(true);
                currentPage = 1;
            }
        });
        TextView encelbtns = findViewById(R.id.encelbtns);
        encelbtns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the drawer; picks already made stay in config_A and config_B
                // and are still sent by later requests.
                drawerLayout.closeDrawers();
            }
        });
    }

    /**
     * Wires the close and add buttons, builds the adapter, starts the first page request, and for
     * type "0" shows the drawer entry and its grids. mSwipeToLoadLayout must be assigned before
     * init and initData, because the request callbacks stop its indicators through hideLoad.
     */
    public void initView() {
        iv_scroll_top_btn = findViewById(R.id.iv_scroll_top_btn);
        real_cus_info = findViewById(R.id.real_cus_info);
        LinearLayout close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        addicon = findViewById(R.id.addicon);
        addicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens SeachActivity with type "add" and exec "find", under the same request code
                // 1066 that the row handlers use for the detail screen.
                Intent intent = new Intent(UserInfoActivity.this, SeachActivity.class);
                intent.putExtra("type", "add");
                intent.putExtra("exec", "find");
                startActivityForResult(intent, 1066);
            }
        });
        mSwipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        init();
        initData(true);
        // type.equals here assumes the "type" extra was present. Only type "0" gets the drawer,
        // its toolbar toggle and the icon that opens the drawer from the right.
        if(type.equals("0")){
            initsilemenu();
            LinearLayout sildeshow = findViewById(R.id.sildeshow);
            sildeshow.setVisibility(View.VISIBLE);
            ImageView drawviewev = findViewById(R.id.drawviewev);
            drawviewev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
            });
        }

        // setData runs right after this lookup and needs both grids. The reply to the request
        // above arrives later and does not touch them.
        custom_infodata = findViewById(R.id.custom_infodata);
        custom_timesort = findViewById(R.id.custom_timesort);
        setData();
    }

    /**
     * Builds the list's layout manager and picks one of seven row adapters by type: "0", "14" and
     * "18" share one layout, and "4" through "9" each have their own. Each adapter is built over
     * dataitem and gets the same empty view.
     */
    public void init() {
        List<loginBean> blog = DBMangeUser.get().getUserdatabaseDao().loadAll();
        mRecyclerView = findViewById(R.id.swipe_target);
        // Vertical scrolling is allowed only while isenables is true, so opening the drawer
        // freezes the list without detaching its adapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return isenables;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        // In this shared branch, both click targets of a row check isenables; type "0", which has
        // the drawer, uses this branch.
        if (type.equals("0") || type.equals("14") || type.equals("18")) {
            // General customer row: name, occupation, community type, remark, owner with role,
            // avatar, the two counts, creation time and state.
            mAdapte = new BaseQuickAdapter<Custom_Bean.DataDTO, BaseViewHolder>(R.layout.adapter_list_cus_new_item, dataitem) {
                @Override
                protected void convert(@NonNull BaseViewHolder helper, Custom_Bean.DataDTO item) {
                    TextView laiyuantexts = helper.getView(R.id.laiyuantexts);
                    // trim drops surrounding whitespace from the customer name; the name must be
                    // non-null because trim is called on it.
                    laiyuantexts.setText(item.getCustomName().trim());
                    //购房目的
                    TextView goufangmudi = helper.getView(R.id.goufangmudi);
                    goufangmudi.setText(item.getOccupation());
                    //客户来源
                    TextView laiyuan_tv = helper.getView(R.id.laiyuan_tv);
                    laiyuan_tv.setText(item.getCommunityType());
                    // 备注
                    TextView remark = helper.getView(R.id.remark);
                    // Line breaks in the remark become spaces, so "a\nb" shows as "a b" on a
                    // single line.
                    remark.setText(item.getRemark().replace("\n", " "));
                    ImageView head = helper.getView(R.id.head);
                    TextView tv_name = helper.getView(R.id.tv_name);
                    // Owner and owner's user type are joined with a slash: username u1 with type 2
                    // shows "u1/2".
                    tv_name.setText(item.getUsername() + "/" + item.getUser_type());
                    // The avatar path from head_url is appended to a fixed host. Glide loads it
                    // asynchronously into the recycled ImageView and ties the load to this
                    // activity's lifecycle.
                    Glide.with(UserInfoActivity.this).load("https://m.app-server.example" + item.getHead_url()).into(head);

                    //回访次数
                    TextView counta = helper.getView(R.id.counta);
                    // Counts get the 次 suffix, so a count of 3 reads "3次".
                    counta.setText(item.getCounta() + "次");
                    //共拨打次数
                    TextView countb = helper.getView(R.id.countb);
                    countb.setText(item.getCountb() + "次");

                    TextView timedata = helper.getView(R.id.timedata);
                    timedata.setText(item.getCreateTime());
                    //状态
                    TextView states = helper.getView(R.id.states);
                    // A null or empty state shows the 未设置 placeholder instead of a blank field.
                    if (item.getState_type() == null || item.getState_type().equals("")) {
                        states.setText("未设置");
                    } else {
                        states.setText(item.getState_type());
                    }

                    LinearLayout topviews = helper.getView(R.id.topviews);
                    topviews.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The detail screen opens only if the view reports pressed state at
                            // click time; the isenables check ignores taps while the drawer is
                            // open.
                            if (v.isPressed()) {
                                if (!isenables) {
                                    return;
                                }
                                // The uuid is read through getAdapterPosition when the click
                                // happens rather than from the item bound earlier, so it follows
                                // the row's current place in dataitem. The detail screen gets the
                                // same type.
                                Intent intent = new Intent(UserInfoActivity.this, UserDateilActivity.class);
                                intent.putExtra("title", "客户详情");
                                intent.putExtra("type", type);
                                intent.putExtra("uuid", dataitem.get(helper.getAdapterPosition()).getUuid());
                                startActivityForResult(intent, 1066);
                            }
                        }
                    });
                    RelativeLayout clickuserinfo = helper.getView(R.id.clickuserinfo);
                    clickuserinfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isenables) {
                                return;
                            }
                            // Drill-down works only when this screen was opened with isopen "yes".
                            // The child screen gets isopen "no", so it cannot drill down again.
                            if (getIntent().getStringExtra("isopen") != null && !getIntent().getStringExtra("isopen").equals("") && getIntent().getStringExtra("isopen").equals("yes")) {
                                if (v.isPressed()) {
                                    // Opens a nested copy of this activity for the tapped row's
                                    // user. Its title is username + 的 + this title, with exec
                                    // "finduser" and create_id set to that user's id; initData
                                    // reads these to query that user's records with admin "0".
                                    Intent intent = new Intent(UserInfoActivity.this, UserInfoActivity.class);
                                    intent.putExtra("title", dataitem.get(helper.getAdapterPosition()).getUsername() + "的" + getIntent().getStringExtra("title"));
                                    intent.putExtra("type", type);
                                    intent.putExtra("isopen", "no");
                                    intent.putExtra("exec", "finduser");
                                    intent.putExtra("create_id", dataitem.get(helper.getAdapterPosition()).getUserid());
                                    startActivity(intent);
                                }
                            }

                        }
                    });
                }
            };

            mRecyclerView.setAdapter(mAdapte);
            // Inflated with no parent and handed to the adapter, which shows it in place of rows
            // while dataitem is empty; its image is made visible for that state.
            View empty = LayoutInflater.from(this).inflate(R.layout.empty, null, false);
            ImageView emptyid = empty.findViewById(R.id.emptyid);
            emptyid.setVisibility(View.VISIBLE);
            mAdapte.setEmptyView(empty);
        } else {
            if (type.equals("4")) {
                // The add icon is hidden on type "4" lists, as in every branch through type "9".
                addicon.setVisibility(View.INVISIBLE);
                // Row for type "4": adds the renchou amount with a 元 suffix and the renchou time
                // to the common customer fields. The only caller of initsilemenu is type "0", so
                // isenables stays true here and the handlers do not test it.
                mAdapte = new BaseQuickAdapter<Custom_Bean.DataDTO, BaseViewHolder>(R.layout.renchouviews, dataitem) {
                    @Override
                    protected void convert(BaseViewHolder helper, Custom_Bean.DataDTO item) {
                        // 目的
                        TextView goufangmudi = helper.getView(R.id.goufangmudi);
                        goufangmudi.setText(item.getOccupation());
                        //来源
                        TextView laiyuan = helper.getView(R.id.laiyuan);
                        laiyuan.setText(item.getCommunityType());
                        //金额
                        TextView renchou_prices = helper.getView(R.id.renchou_prices);
                        renchou_prices.setText(item.getRenchou_price() + "元");
                        //购时间
                        TextView renchou_time = helper.getView(R.id.renchou_time);
                        renchou_time.setText(item.getRenchou_time());
                        TextView laiyuantexts = helper.getView(R.id.laiyuantexts);
                        laiyuantexts.setText(item.getCustomName().trim());
                        // 备注
                        TextView remark = helper.getView(R.id.remark);
                        remark.setText(item.getRemark().replace("\n", " "));
                        ImageView head = helper.getView(R.id.head);

                        TextView tv_name = helper.getView(R.id.tv_name);
                        tv_name.setText(item.getUsername() + "/" + item.getUser_type());
                        Glide.with(UserInfoActivity.this).load("https://m.app-server.example" + item.getHead_url()).into(head);

                        //回访次数
                        TextView counta = helper.getView(R.id.counta);
                        counta.setText(item.getCounta() + "次");
                        //共拨打次数
                        TextView countb = helper.getView(R.id.countb);
                        countb.setText(item.getCountb() + "次");

                        //获取当前客户时间
                        TextView timedata = helper.getView(R.id.timedata);
                        timedata.setText(item.getCreateTime());
                        //状态
                        TextView states = helper.getView(R.id.states);

                        if (item.getState_type() == null || item.getState_type().equals("")) {
                            states.setText("未设置");
                        } else {
                            states.setText(item.getState_type());
                        }
                        // Same detail-screen launch as the general row, keyed by the row's uuid
                        // read at click time.
                        LinearLayout topviews = helper.getView(R.id.topviews);
                        topviews.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.isPressed()) {
                                    Intent intent = new Intent(UserInfoActivity.this, UserDateilActivity.class);
                                    intent.putExtra("title", "客户详情");
                                    intent.putExtra("type", type);
                                    intent.putExtra("uuid", dataitem.get(helper.getAdapterPosition()).getUuid());
                                    startActivityForResult(intent, 1066);
                                }
                            }
                        });
                        RelativeLayout clickuserinfo = helper.getView(R.id.clickuserinfo);
                        clickuserinfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (getIntent().getStringExtra("isopen") != null && !getIntent().getStringExtra("isopen").equals("") && getIntent().getStringExtra("isopen").equals("yes")) {
                                    if (v.isPressed()) {
                                        Intent intent = new Intent(UserInfoActivity.this, UserInfoActivity.class);
                                        intent.putExtra("title", dataitem.get(helper.getAdapterPosition()).getUsername() + "的" + getIntent().getStringExtra("title"));
                                        intent.putExtra("type", type);
                                        intent.putExtra("isopen", "no");
                                        intent.putExtra("exec", "finduser");
                                        intent.putExtra("create_id", dataitem.get(helper.getAdapterPosition()).getUserid());
                                        startActivity(intent);
                                    }
                                }

                            }
                        });
                    }
                };
                mRecyclerView.setAdapter(mAdapte);
                View empty = LayoutInflater.from(this).inflate(R.layout.empty, null, false);
                ImageView emptyid = empty.findViewById(R.id.emptyid);
                emptyid.setVisibility(View.VISIBLE);
                mAdapte.setEmptyView(empty);

            }else if(type.equals("5")){
                addicon.setVisibility(View.INVISIBLE);
                // Row for type "5": a room label decoded from fhnum, the dingjing price, update
                // time and pay type, plus the common fields.
                mAdapte = new BaseQuickAdapter<Custom_Bean.DataDTO, BaseViewHolder>(R.layout.rengouviews, dataitem) {
                    @Override
                    protected void convert(BaseViewHolder helper, Custom_Bean.DataDTO item) {
                        try {
                            // fhnum is parsed as a Valbean JSON object. A and D are shown as
                            // numbers, while B and C are shown plus one. With A "3", B "0", C "4",
                            // D "2" and area "89", the label reads 3号楼1单元5楼2号房 89㎡. Any failure in
                            // parsing or number conversion shows 未设置 instead.
                            Valbean base = JSON.parseObject(item.getFhnum(), Valbean.class);
                            TextView rengoulouhao = helper.getView(R.id.rengoulouhao);
                            String alldata = Integer.valueOf(base.getA()) + "号楼" +
                                    (Integer.valueOf(base.getB()) + 1) + "单元"
                                    + (Integer.valueOf(base.getC())+1) + "楼"
                                    + Integer.valueOf(base.getD()) + "号房" + " " + base.getArea() + "㎡";
                            rengoulouhao.setText(alldata);
                        }catch (Exception e){
                            TextView rengoulouhao = helper.getView(R.id.rengoulouhao);
                            rengoulouhao.setText("未设置");
                        }

                        TextView rengou_price = helper.getView(R.id.rengou_price);
                        // The dingjing price is shown as returned, without the 元 suffix that other
                        // amounts get.
                        rengou_price.setText(item.getDingjing_price());

                        TextView rengou_time = helper.getView(R.id.rengou_time);
                        rengou_time.setText(item.getUpdateTime());

                        TextView paytype = helper.getView(R.id.paytype);
                        paytype.setText(item.getPaytype());

                        TextView laiyuantexts = helper.getView(R.id.laiyuantexts);
                        laiyuantexts.setText(item.getCustomName());

                        TextView remark = helper.getView(R.id.remark);
                        remark.setText(item.getRemark().replace("\n", " "));

                        ImageView head = helper.getView(R.id.head);
                        TextView tv_name = helper.getView(R.id.tv_name);
                        tv_name.setText(item.getUsername() + "/" + item.getUser_type());
                        Glide.with(UserInfoActivity.this).load("https://m.app-server.example" + item.getHead_url()).into(head);

                        //回访次数
                        TextView counta = helper.getView(R.id.counta);
                        counta.setText(item.getCounta() + "次");
                        //共拨打次数
                        TextView countb = helper.getView(R.id.countb);
                        countb.setText(item.getCountb() + "次");

                        //获取当前客户时间
                        TextView timedata = helper.getView(R.id.timedata);
                        timedata.setText(item.getCreateTime());
                        //状态
                        TextView states = helper.getView(R.id.states);

                        if (item.getState_type() == null || item.getState_type().equals("")) {
                            states.setText("未设置");
                        } else {
                            states.setText(item.getState_type());
                        }
                        LinearLayout topviews = helper.getView(R.id.topviews);
                        topviews.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.isPressed()) {
                                    Intent intent = new Intent(UserInfoActivity.this, UserDateilActivity.class);
                                    intent.putExtra("title", "客户详情");
                                    intent.putExtra("type", type);
                                    intent.putExtra("uuid", dataitem.get(helper.getAdapterPosition()).getUuid());
                                    startActivityForResult(intent, 1066);
                                }
                            }
                        });
                        RelativeLayout clickuserinfo = helper.getView(R.id.clickuserinfo);
                        clickuserinfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (getIntent().getStringExtra("isopen") != null && !getIntent().getStringExtra("isopen").equals("") && getIntent().getStringExtra("isopen").equals("yes")) {
                                    if (v.isPressed()) {
                                        Intent intent = new Intent(UserInfoActivity.this, UserInfoActivity.class);
                                        intent.putExtra("title", dataitem.get(helper.getAdapterPosition()).getUsername() + "的" + getIntent().getStringExtra("title"));
                                        intent.putExtra("type", type);
                                        intent.putExtra("isopen", "no");
                                        intent.putExtra("exec", "finduser");
                                        intent.putExtra("create_id", dataitem.get(helper.getAdapterPosition()).getUserid());
                                        startActivity(intent);
                                    }
                                }

                            }
                        });
                    }
                };
                mRecyclerView.setAdapter(mAdapte);
                View empty = LayoutInflater.from(this).inflate(R.layout.empty, null, false);
                ImageView emptyid = empty.findViewById(R.id.emptyid);
                emptyid.setVisibility(View.VISIBLE);
                mAdapte.setEmptyView(empty);

            }else if(type.equals("6")){
                addicon.setVisibility(View.INVISIBLE);
                // Row for type "6": room label, shouqi amount, payment time, remaining amount, pay
                // type, and paydim in the remark field.
                mAdapte = new BaseQuickAdapter<Custom_Bean.DataDTO, BaseViewHolder>(R.layout.banli, dataitem) {
                    @Override
                    protected void convert(BaseViewHolder helper, Custom_Bean.DataDTO item) {
                        try {
                            Valbean base = JSON.parseObject(item.getFhnum(), Valbean.class);
                            TextView rengoulouhao = helper.getView(R.id.rengoulouhao);
                            String alldata = Integer.valueOf(base.getA()) + "号楼" +
                                    (Integer.valueOf(base.getB()) + 1) + "单元"
                                    + (Integer.valueOf(base.getC())+1) + "楼"
                                    + Integer.valueOf(base.getD()) + "号房" + " " + base.getArea() + "㎡";
                            rengoulouhao.setText(alldata);
                        }catch (Exception e){
                            TextView rengoulouhao = helper.getView(R.id.rengoulouhao);
                            rengoulouhao.setText("未设置");
                        }
                        TextView shouqi_price = helper.getView(R.id.shouqi_price);
                        // The shouqi amount shown here is also the amount subtracted in the
                        // remaining-amount line below.
                        shouqi_price.setText(item.getShouqi_price()+"元");

                        //付款时间
                        TextView fukuan_time = helper.getView(R.id.fukuan_time);
                        fukuan_time.setText(item.getFukuan_time());

                        //获取尾款
                        TextView shengyu_price= helper.getView(R.id.shengyu_price);
                        // Remaining amount is dingxiang minus shouqi, each parsed as a float, then
                        // formatted with pattern "#", which rounds to a whole number. "1200000"
                        // minus "360000.4" gives about 839999.6, shown as 840000元. Both parses sit
                        // outside the try above, so a price that is not a number throws from
                        // convert.
                        float da = Float.valueOf(item.getDingxiang_price()) - Float.valueOf(item.getShouqi_price());
                        DecimalFormat df = new DecimalFormat("#");
                        shengyu_price.setText(df.format(da)+"元");

                        TextView paytype = helper.getView(R.id.paytype);
                        paytype.setText(item.getPaytype());


                        TextView laiyuantexts = helper.getView(R.id.laiyuantexts);
                        laiyuantexts.setText(item.getCustomName());

                        TextView remark = helper.getView(R.id.remark);
                        // In this layout the remark field shows paydim, not remark, with line
                        // breaks flattened.
                        remark.setText(item.getPaydim().replace("\n", " "));

                        ImageView head = helper.getView(R.id.head);
                        TextView tv_name = helper.getView(R.id.tv_name);
                        tv_name.setText(item.getUsername() + "/" + item.getUser_type());
                        Glide.with(UserInfoActivity.this).load("https://m.app-server.example" + item.getHead_url()).into(head);

                        //回访次数
                        TextView counta = helper.getView(R.id.counta);
                        counta.setText(item.getCounta() + "次");
                        //共拨打次数
                        TextView countb = helper.getView(R.id.countb);
                        countb.setText(item.getCountb() + "次");

                        //获取当前客户时间
                        TextView timedata = helper.getView(R.id.timedata);
                        timedata.setText(item.getCreateTime());
                        //状态
                        TextView states = helper.getView(R.id.states);

                        if (item.getState_type() == null || item.getState_type().equals("")) {
                            states.setText("未设置");
                        } else {
                            states.setText(item.getState_type());
                        }
                        LinearLayout topviews = helper.getView(R.id.topviews);
                        topviews.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.isPressed()) {
                                    Intent intent = new Intent(UserInfoActivity.this, UserDateilActivity.class);
                                    intent.putExtra("title", "客户详情");
                                    intent.putExtra("type", type);
                                    intent.putExtra("uuid", dataitem.get(helper.getAdapterPosition()).getUuid());
                                    startActivityForResult(intent, 1066);
                                }
                            }
                        });
                        RelativeLayout clickuserinfo = helper.getView(R.id.clickuserinfo);
                        clickuserinfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (getIntent().getStringExtra("isopen") != null && !getIntent().getStringExtra("isopen").equals("") && getIntent().getStringExtra("isopen").equals("yes")) {
                                    if (v.isPressed()) {
                                        Intent intent = new Intent(UserInfoActivity.this, UserInfoActivity.class);
                                        intent.putExtra("title", dataitem.get(helper.getAdapterPosition()).getUsername() + "的" + getIntent().getStringExtra("title"));
                                        intent.putExtra("type", type);
                                        intent.putExtra("isopen", "no");
                                        intent.putExtra("exec", "finduser");
                                        intent.putExtra("create_id", dataitem.get(helper.getAdapterPosition()).getUserid());
                                        startActivity(intent);
                                    }
                                }

                            }
                        });
                    }
                };
                mRecyclerView.setAdapter(mAdapte);
                View empty = LayoutInflater.from(this).inflate(R.layout.empty, null, false);
                ImageView emptyid = empty.findViewById(R.id.emptyid);
                emptyid.setVisibility(View.VISIBLE);
                mAdapte.setEmptyView(empty);

            }else if(type.equals("7")){
                addicon.setVisibility(View.INVISIBLE);
                // Row for type "7": room label, dingxiang price as the total, nums as the paid
                // amount, finish time and pay type; no remark is bound.
                mAdapte = new BaseQuickAdapter<Custom_Bean.DataDTO, BaseViewHolder>(R.layout.finashitem, dataitem) {
                    @Override
                    protected void convert(BaseViewHolder helper, Custom_Bean.DataDTO item) {

                        try {
                            Valbean base = JSON.parseObject(item.getFhnum(), Valbean.class);
                            TextView rengoulouhao = helper.getView(R.id.rengoulouhao);
                            String alldata = Integer.valueOf(base.getA()) + "号楼" +
                                    (Integer.valueOf(base.getB()) + 1) + "单元"
                                    + (Integer.valueOf(base.getC())+1) + "楼"
                                    + Integer.valueOf(base.getD()) + "号房" + " " + base.getArea() + "㎡";
                            rengoulouhao.setText(alldata);
                        }catch (Exception e){
                            TextView rengoulouhao = helper.getView(R.id.rengoulouhao);
                            rengoulouhao.setText("未设置");
                        }
                        //房价
                        TextView price_all = helper.getView(R.id.price_all);
                        // The total comes straight from dingxiang with a 元 suffix; no arithmetic
                        // is done on it.
                        price_all.setText(item.getDingxiang_price()+"元");

                        //已付金额
                        TextView yifu = helper.getView(R.id.yifu);
                        // The paid amount is nums as returned, with the 元 suffix.
                        yifu.setText(item.getNums()+"元");

                        float da = Float.valueOf(item.getDingxiang_price()) - Float.valueOf(item.getShouqi_price());
                        DecimalFormat df = new DecimalFormat("#");

                        //完成时间
                        TextView finash_time = helper.getView(R.id.finash_time);
                        // Finish time is shown as the server sends it, with no formatting.
                        finash_time.setText(item.getFinash_time());

                        TextView paytype = helper.getView(R.id.paytype);
                        paytype.setText(item.getPaytype());

                        TextView laiyuantexts = helper.getView(R.id.laiyuantexts);
                        laiyuantexts.setText(item.getCustomName());

                        ImageView head = helper.getView(R.id.head);
                        TextView tv_name = helper.getView(R.id.tv_name);
                        tv_name.setText(item.getUsername() + "/" + item.getUser_type());
                        Glide.with(UserInfoActivity.this).load("https://m.app-server.example" + item.getHead_url()).into(head);

                        //回访次数
                        TextView counta = helper.getView(R.id.counta);
                        counta.setText(item.getCounta() + "次");
                        //共拨打次数
                        TextView countb = helper.getView(R.id.countb);
                        countb.setText(item.getCountb() + "次");

                        //获取当前客户时间
                        TextView timedata = helper.getView(R.id.timedata);
                        timedata.setText(item.getCreateTime());
                        //状态
                        TextView states = helper.getView(R.id.states);

                        if (item.getState_type() == null || item.getState_type().equals("")) {
                            states.setText("未设置");
                        } else {
                            states.setText(item.getState_type());
                        }
                        LinearLayout topviews = helper.getView(R.id.topviews);
                        topviews.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.isPressed()) {
                                    if (!isenables) {
                                        return;
                                    }
                                    Intent intent = new Intent(UserInfoActivity.this, UserDateilActivity.class);
                                    intent.putExtra("title", "客户详情");
                                    intent.putExtra("type", type);
                                    intent.putExtra("uuid", dataitem.get(helper.getAdapterPosition()).getUuid());
                                    startActivityForResult(intent, 1066);
                                }
                            }
                        });
                        RelativeLayout clickuserinfo = helper.getView(R.id.clickuserinfo);
                        clickuserinfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (getIntent().getStringExtra("isopen") != null && !getIntent().getStringExtra("isopen").equals("") && getIntent().getStringExtra("isopen").equals("yes")) {
                                    if (v.isPressed()) {
                                        Intent intent = new Intent(UserInfoActivity.this, UserInfoActivity.class);
                                        intent.putExtra("title", dataitem.get(helper.getAdapterPosition()).getUsername() + "的" + getIntent().getStringExtra("title"));
                                        intent.putExtra("type", type);
                                        intent.putExtra("isopen", "no");
                                        intent.putExtra("exec", "finduser");
                                        intent.putExtra("create_id", dataitem.get(helper.getAdapterPosition()).getUserid());
                                        startActivity(intent);
                                    }
                                }

                            }
                        });
                    }
                };
                mRecyclerView.setAdapter(mAdapte);
                View empty = LayoutInflater.from(this).inflate(R.layout.empty, null, false);
                ImageView emptyid = empty.findViewById(R.id.emptyid);
                emptyid.setVisibility(View.VISIBLE);
                mAdapte.setEmptyView(empty);

            }else if(type.equals("8")){
                addicon.setVisibility(View.INVISIBLE);
                // Row for type "8": room label, dingxiang price in the rengou_price field, update
                // time, pay type, and tuiren in the remark field.
                mAdapte = new BaseQuickAdapter<Custom_Bean.DataDTO, BaseViewHolder>(R.layout.tuiding, dataitem) {
                    @Override
                    protected void convert(BaseViewHolder helper, Custom_Bean.DataDTO item) {
                        try {
                            Valbean base = JSON.parseObject(item.getFhnum(), Valbean.class);
                            TextView rengoulouhao = helper.getView(R.id.rengoulouhao);
                            // D is appended as returned rather than through Integer.valueOf, so
                            // only A, B and C must convert cleanly for the label to appear.
                            String alldata = Integer.valueOf(base.getA()) + "号楼" +
                                    (Integer.valueOf(base.getB()) + 1) + "单元"
                                    + (Integer.valueOf(base.getC())+1) + "楼"
                                    + base.getD() + "号房" + " " + base.getArea() + "㎡";
                            rengoulouhao.setText(alldata);
                        }catch (Exception e){
                            TextView rengoulouhao = helper.getView(R.id.rengoulouhao);
                            rengoulouhao.setText("未设置");
                        }
                        TextView rengou_price = helper.getView(R.id.rengou_price);
                        // Shown as returned, without a 元 suffix.
                        rengou_price.setText(item.getDingxiang_price());

                        TextView rengou_time = helper.getView(R.id.rengou_time);
                        rengou_time.setText(item.getUpdateTime());

                        TextView paytype = helper.getView(R.id.paytype);
                        paytype.setText(item.getPaytype());

                        TextView laiyuantexts = helper.getView(R.id.laiyuantexts);
                        laiyuantexts.setText(item.getCustomName());

                        TextView remark = helper.getView(R.id.remark);
                        // tuiren is set as is; unlike the remark in other rows, its line breaks
                        // are not replaced.
                        remark.setText(item.getTuiren());

                        ImageView head = helper.getView(R.id.head);
                        TextView tv_name = helper.getView(R.id.tv_name);
                        tv_name.setText(item.getUsername() + "/" + item.getUser_type());
                        Glide.with(UserInfoActivity.this).load("https://m.app-server.example" + item.getHead_url()).into(head);

                        //回访次数
                        TextView counta = helper.getView(R.id.counta);
                        counta.setText(item.getCounta() + "次");
                        //共拨打次数
                        TextView countb = helper.getView(R.id.countb);
                        countb.setText(item.getCountb() + "次");

                        //获取当前客户时间
                        TextView timedata = helper.getView(R.id.timedata);
                        timedata.setText(item.getCreateTime());
                        //状态
                        TextView states = helper.getView(R.id.states);

                        if (item.getState_type() == null || item.getState_type().equals("")) {
                            states.setText("未设置");
                        } else {
                            states.setText(item.getState_type());
                        }
                        LinearLayout topviews = helper.getView(R.id.topviews);
                        topviews.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.isPressed()) {
                                    if (!isenables) {
                                        return;
                                    }
                                    Intent intent = new Intent(UserInfoActivity.this, UserDateilActivity.class);
                                    intent.putExtra("title", "客户详情");
                                    intent.putExtra("type", type);
                                    intent.putExtra("uuid", dataitem.get(helper.getAdapterPosition()).getUuid());
                                    startActivityForResult(intent, 1066);
                                }
                            }
                        });
                        RelativeLayout clickuserinfo = helper.getView(R.id.clickuserinfo);
                        clickuserinfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (getIntent().getStringExtra("isopen") != null && !getIntent().getStringExtra("isopen").equals("") && getIntent().getStringExtra("isopen").equals("yes")) {
                                    if (v.isPressed()) {
                                        Intent intent = new Intent(UserInfoActivity.this, UserInfoActivity.class);
                                        intent.putExtra("title", dataitem.get(helper.getAdapterPosition()).getUsername() + "的" + getIntent().getStringExtra("title"));
                                        intent.putExtra("type", type);
                                        intent.putExtra("isopen", "no");
                                        intent.putExtra("exec", "finduser");
                                        intent.putExtra("create_id", dataitem.get(helper.getAdapterPosition()).getUserid());
                                        startActivity(intent);
                                    }
                                }

                            }
                        });
                    }
                };

                mRecyclerView.setAdapter(mAdapte);
                View empty = LayoutInflater.from(this).inflate(R.layout.empty, null, false);
                ImageView emptyid = empty.findViewById(R.id.emptyid);
                emptyid.setVisibility(View.VISIBLE);
                mAdapte.setEmptyView(empty);


            }else if(type.equals("9")){
                addicon.setVisibility(View.INVISIBLE);
                // Row for type "9": occupation, community type, the customer name without
                // trimming, the flattened remark and the common fields.
                mAdapte = new BaseQuickAdapter<Custom_Bean.DataDTO, BaseViewHolder>(R.layout.wuxiaotime, dataitem) {
                    @Override
                    protected void convert(BaseViewHolder helper, Custom_Bean.DataDTO item) {
                        //目的
                        TextView goufangmudi = helper.getView(R.id.goufangmudi);
                        goufangmudi.setText(item.getOccupation());
                        //来源
                        TextView laiyuan = helper.getView(R.id.laiyuan);
                        laiyuan.setText(item.getCommunityType());
                        TextView laiyuantexts = helper.getView(R.id.laiyuantexts);
                        laiyuantexts.setText(item.getCustomName());
                        // 备注
                        TextView remark = helper.getView(R.id.remark);
                        remark.setText(item.getRemark().replace("\n", " "));
                        ImageView head = helper.getView(R.id.head);
                        TextView tv_name = helper.getView(R.id.tv_name);
                        tv_name.setText(item.getUsername() + "/" + item.getUser_type());
                        Glide.with(UserInfoActivity.this).load("https://m.app-server.example" + item.getHead_url()).into(head);

                        //回访次数
                        TextView counta = helper.getView(R.id.counta);
                        counta.setText(item.getCounta() + "次");
                        //共拨打次数
                        TextView countb = helper.getView(R.id.countb);
                        countb.setText(item.getCountb() + "次");

                        //获取当前客户时间
                        TextView timedata = helper.getView(R.id.timedata);
                        timedata.setText(item.getCreateTime());
                        //状态
                        TextView states = helper.getView(R.id.states);

                        if (item.getState_type() == null || item.getState_type().equals("")) {
                            states.setText("未设置");
                        } else {
                            states.setText(item.getState_type());
                        }
                        LinearLayout topviews = helper.getView(R.id.topviews);
                        topviews.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.isPressed()) {
                                    Intent intent = new Intent(UserInfoActivity.this, UserDateilActivity.class);
                                    intent.putExtra("title", "客户详情");
                                    intent.putExtra("type", type);
                                    intent.putExtra("uuid", dataitem.get(helper.getAdapterPosition()).getUuid());
                                    startActivityForResult(intent, 1066);
                                }
                            }
                        });
                        RelativeLayout clickuserinfo = helper.getView(R.id.clickuserinfo);
                        clickuserinfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (getIntent().getStringExtra("isopen") != null && !getIntent().getStringExtra("isopen").equals("") && getIntent().getStringExtra("isopen").equals("yes")) {
                                    if (v.isPressed()) {
                                        Intent intent = new Intent(UserInfoActivity.this, UserInfoActivity.class);
                                        intent.putExtra("title", dataitem.get(helper.getAdapterPosition()).getUsername() + "的" + getIntent().getStringExtra("title"));
                                        intent.putExtra("type", type);
                                        intent.putExtra("isopen", "no");
                                        intent.putExtra("exec", "finduser");
                                        intent.putExtra("create_id", dataitem.get(helper.getAdapterPosition()).getUserid());
                                        startActivity(intent);
                                    }
                                }

                            }
                        });
                    }
                };
                mRecyclerView.setAdapter(mAdapte);
                View empty = LayoutInflater.from(this).inflate(R.layout.empty, null, false);
                ImageView emptyid = empty.findViewById(R.id.emptyid);
                emptyid.setVisibility(View.VISIBLE);
                mAdapte.setEmptyView(empty);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts one page request and merges the reply into dataitem. refresh true restarts from page
     * 1, inserting rows at the front after clearing; false is load-more, appending rows and
     * stepping currentPage back on failure. Needs at least one stored login row, since it reads
     * the first one.
     */
    public void initData(boolean refresh) {

        List<loginBean> loginBeans = DBMangeUser.get().getUserdatabaseDao().loadAll();
        String admin = loginBeans.get(0).getAdmin();
        String create_id = "";
        // On a drill-down screen (exec "finduser"), the query targets the create_id passed in and
        // forces admin to "0". Otherwise it uses the logged-in user's uuid and stored admin value.
        if (getIntent().getStringExtra("exec") != null && !getIntent().getStringExtra("exec").equals("") && getIntent().getStringExtra("exec").equals("finduser")) {
            create_id = getIntent().getStringExtra("create_id");
            admin = "0";
        } else {
            create_id = loginBeans.get(0).getUuid();
        }
        Log.e("config_A=config_A=", config_A + "=《config_A》");
        Log.e("config_B=config_B=", config_B + "=《config_B》");
        // Every request carries the current page, pageSize, type, project and the two filter
        // picks, which read "none" when nothing is chosen in a grid.
        OkHttpUtils
                .post()
                .url("https://m.app-server.example/api/Appapi/getcustom_infov3")
                .addParams("common_id", loginBeans.get(0).getCommon_id())
                .addParams("type", type)
                .addParams("exec", getIntent().getStringExtra("exec"))
                .addParams("admin", admin)
                .addParams("create_id", create_id)
                .addParams("project_uuid", AppApplication.project_uuid)
                .addParams("page", String.valueOf(currentPage))
                .addParams("pageSize", String.valueOf(pageSize))
                .addParams("config_A", String.valueOf(config_A))
                .addParams("config_B", String.valueOf(config_B))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoad();
                        // Only load-more advanced currentPage before the request, so only it is
                        // rolled back: a failed request for page 3 sets currentPage back to 2.
                        if (!refresh) {
                            currentPage--;
                        }
                        // The failure toast shows for both refresh and load-more failures, after
                        // the indicators are stopped.
                        ToastUtils.showRoundRectToast("获取客户失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("response=response=", response + "=《response》");
                        // The reply is parsed twice: first as ServerData to read the status code,
                        // then, only for code 200, as Custom_Bean for the rows and count.
                        ServerData data = JSON.parseObject(response, ServerData.class);
                        if (data.getCode() == 200) {
                            Custom_Bean custom_bean = JSON.parseObject(response, Custom_Bean.class);
                            if (refresh) {
                                // The refresh callers in this class all set currentPage to 1
                                // first, so the list is cleared, and inserting at index 0 leaves
                                // the rows in server order.
                                if (currentPage == 1) {
                                    dataitem.clear();
                                }
                                dataitem.addAll(0, custom_bean.getData());
                                mAdapte.notifyDataSetChanged();
                            } else {
                                // Load-more appends after the existing rows; the clear only runs
                                // if page 1 comes back through this path.
                                if (currentPage == 1) {
                                    dataitem.clear();
                                }
                                dataitem.addAll(custom_bean.getData());
                                mAdapte.notifyDataSetChanged();
                            }
                            String title = getIntent().getStringExtra("title");
                            // type is read again from the intent extra. The title gains the record
                            // count from info, so title T with info "45" shows "T(45)".
                            type = getIntent().getStringExtra("type");
                            title_tv.setText(title + "(" + custom_bean.getInfo() + ")");
                            hideLoad();
                            // totalPage is the count divided by pageSize, rounded up: info "45"
                            // gives 45 / 20 + 1 = 3, "40" gives exactly 2, and "0" gives 0. info
                            // must be a decimal integer string, or valueOf throws.
                            totalPage = Integer.valueOf(custom_bean.getInfo()) % pageSize == 0 ? Integer.valueOf(custom_bean.getInfo()) / pageSize : Integer.valueOf(custom_bean.getInfo()) / pageSize + 1;
                            // On the last page load-more is turned off, otherwise on. An empty
                            // result gives totalPage 0, which is below currentPage 1, so the
                            // second check turns load-more off as well.
                            if (totalPage == currentPage) {
                                mSwipeToLoadLayout.setLoadMoreEnabled(false);
                                mSwipeToLoadLayout.setLoadMoreCompleteDelayDuration(1);
                            } else {
                                mSwipeToLoadLayout.setLoadMoreEnabled(true);
                            }
                            if (totalPage < currentPage) {
                                mSwipeToLoadLayout.setLoadMoreEnabled(false);
                            }
                        } else {
                            // Any code other than 200 stops the indicators and rolls back a
                            // load-more page, but shows no toast, unlike onError.
                            hideLoad();
                            if (!refresh) {
                                currentPage--;
                            }
                        }

                    }
                });
    }

    /**
     * 隐藏加载
     */
    private void hideLoad() {
        // Each indicator is stopped only if it is running. The null check lets this run even when
        // mSwipeToLoadLayout has not been assigned yet.
        if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
        if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isLoadingMore()) {
            mSwipeToLoadLayout.setLoadingMore(false);
        }
    }
}
