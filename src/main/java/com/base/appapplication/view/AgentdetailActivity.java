/*
 * Shows one listing's details and a paged list of matching customer records. The listing fields
 * come from the launching Intent's extras, and the customer rows are fetched by a POST request.
 * onCreate builds the views and adapter before it attaches the refresh and load-more listeners.
 * Those listeners share currentPage and the dataitem list, which backs the adapter. The first row
 * of the local user table acts as the current user: it decides which request parameters are sent,
 * whether a row shows the full customer name or a masked one, and whether tapping the row opens
 * the customer's detail screen.
 */
package com.base.appapplication.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.AppApplication;
import com.base.appapplication.PixelTool;
import com.base.appapplication.R;
import com.base.appapplication.SwipeLayout;
import com.base.appapplication.UserDateilActivity;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.sw.SlidingActivity;
import com.base.appapplication.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AgentdetailActivity extends SlidingActivity {
    /**
     * Same view as R.id.swipe_target; the adapter is attached here in initAdaper.
     */
    RecyclerView swipe_target;
    RecyclerView mRecyclerView;
    BaseQuickAdapter mAdapte;
    View headview;
    TextView fhnum, huxing, loucengs, mianjis, chucang, cheweinum, area, price_m, price_a;
    /*当前所在页*/

    private int currentPage = 1;
    /*每页显示的个数*/
    private int pageSize = 20;


    LinearLayout headviews;
    SwipeLayout mSwipeToLoadLayout;


    LinearLayout empty_text;
    View empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agentdetail);
        ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).setPadding(0, 0, 0, 0);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(Color.WHITE);
        // Runs before initView, so anything it sets up is already in place when the views are
        // looked up.
        cust();
        LinearLayout close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
        handleRefreshAndLoadEvent();
    }

    /*处理下拉刷新与加载更多*/
    private void handleRefreshAndLoadEvent() {
        // The refresh indicator is switched on before any listener is attached, so the screen
        // opens in the loading state.
        mSwipeToLoadLayout.setRefreshing(true);
        mSwipeToLoadLayout.setOnRefreshListener(() -> {
            /*下拉刷新：重新加载第一页*/
            currentPage = 1;
            initData(true);

        });
        mSwipeToLoadLayout.setOnLoadMoreListener(() -> {
            /*上拉加载：加载下一页*/
            currentPage = currentPage + 1;
            initData(false);

        });
    }

    /**
     * Stops whichever indicator is active, refresh or load-more, so both network callbacks can
     * call it without knowing which gesture started the request.
     */
    private void hideLoad() {
        if (mSwipeToLoadLayout != null) {
            if (mSwipeToLoadLayout.isRefreshing()) {
                mSwipeToLoadLayout.setRefreshing(false);
            }
        }
        if (mSwipeToLoadLayout != null) {
            if (mSwipeToLoadLayout.isLoadingMore()) {
                mSwipeToLoadLayout.setLoadingMore(false);
            }

        }
    }

    /**
     * Must run before handleRefreshAndLoadEvent, which uses mSwipeToLoadLayout found here.
     */
    public void initView() {
        swipe_target = findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        mSwipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);

        headviews = findViewById(R.id.headviews);
        empty_text = findViewById(R.id.empty_text);
        headviews.setVisibility(View.VISIBLE);

        // Fills the copy of the listing fields in the activity layout; the copy inside the list
        // header is filled later in onResponse.
        setbaseHeadview();
        initAdaper();

    }

    /**
     * A field initializer, so the database is read when the activity object is constructed, before
     * onCreate. Index 0 is used as the current user throughout.
     */
    List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();

    public void initAdaper() {
        // The adapter holds a reference to dataitem, so initData changes the list in place and
        // only calls notifyDataSetChanged.
        mAdapte = new BaseQuickAdapter<Beanbase.DataDTO, BaseViewHolder>(R.layout.adapter_list_cus_new_item, dataitem) {
            @Override
            protected void convert(BaseViewHolder helper, Beanbase.DataDTO item) {
                TextView laiyuantexts = helper.getView(R.id.laiyuantexts);
                // Keeps only the first character, so a name such as "Wang" becomes "W**". It is
                // shown only in the non-owner branch below.
                String masked = item.getCustomName().substring(0, 1) + "**";
                Log.e("masked=masked=", masked + "=《masked》");

                TextView goufangmudi = helper.getView(R.id.goufangmudi);
                goufangmudi.setText(item.getOccupation());

                TextView laiyuan_tv = helper.getView(R.id.laiyuan_tv);
                laiyuan_tv.setText(item.getCommunityType());
                TextView remark = helper.getView(R.id.remark);
                // Newlines are replaced by spaces so a multi-line remark stays on one line.
                remark.setText(item.getRemark().replace("\n", " "));

                ImageView head = helper.getView(R.id.head);
                TextView tv_name = helper.getView(R.id.tv_name);
                tv_name.setText(item.getUsername() + "/" + item.getUserType());
                Glide.with(AgentdetailActivity.this).load("https://m.estate-backend.example" + item.getHeadUrl()).into(head);
                TextView counta = helper.getView(R.id.counta);
                // Counts are shown with a unit suffix, for example 3 becomes "3次".
                counta.setText(item.getCounta() + "次");
                TextView countb = helper.getView(R.id.countb);
                countb.setText(item.getCountb() + "次");
                TextView timedata = helper.getView(R.id.timedata);
                timedata.setText(item.getCreateTime());
                TextView states= helper.getView(R.id.states);
                // A null or empty state falls back to a fixed placeholder label.
                if (item.getStateType()!=null&&!item.getStateType().equals("")){
                    states.setText(item.getStateType());
                }else{
                    states.setText("未设置");
                }

                // Three cases: an admin user ("1") sees the full name; the record's creator sees
                // the full name and every panel; anyone else gets the masked name, a one-line
                // summary and hidden panels.
                if (user.get(0).getAdmin().equals("1")) {
                    laiyuantexts.setText(item.getCustomName().trim());
                    LinearLayout leftviewss = helper.getView(R.id.leftviewss);
                    leftviewss.setVisibility(View.VISIBLE);
                } else {
                    // Rows are recycled, so this branch sets every view the masked branch hides
                    // back to VISIBLE and resets the remark margins to 0 and 4dp.
                    if (user.get(0).getUuid().equals(item.getCreateId())) {
                        LinearLayout leftviewss = helper.getView(R.id.leftviewss);
                        leftviewss.setVisibility(View.VISIBLE);
                        laiyuantexts.setText(item.getCustomName().trim());
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) remark.getLayoutParams();
                        lp.leftMargin = 0;
                        lp.topMargin = PixelTool.dpToPx(AgentdetailActivity.this, 4);
                        remark.setLayoutParams(lp);
                        ((TextView) helper.getView(R.id.custom_name_view)).setText("");
                        helper.getView(R.id.hiddenviewA).setVisibility(View.VISIBLE);
                        helper.getView(R.id.hiddenviewB).setVisibility(View.VISIBLE);
                        counta.setVisibility(View.VISIBLE);
                        helper.getView(R.id.layout_viewb).setVisibility(View.VISIBLE);
                        helper.getView(R.id.layout_viewc).setVisibility(View.VISIBLE);
                    } else {
                        laiyuantexts.setText(masked);
                        LinearLayout leftviewss = helper.getView(R.id.leftviewss);
                        leftviewss.setVisibility(View.GONE);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) remark.getLayoutParams();
                        // These margins are raw pixels, not dp, unlike the 4dp top margin in the
                        // owner branch.
                        lp.leftMargin = 100;
                        lp.topMargin = 100;
                        remark.setLayoutParams(lp);
                        // Replaces the remark with counts and the registration time, for example
                        // "回访：2次到访： 1次 登记：" followed by the create time.
                        remark.setText("回访：" + item.getCounta() + "次" + "到访： " + item.getCountb() + "次" + " 登记：" + item.getCreateTime());
                        TextView custom_name_view = helper.getView(R.id.custom_name_view);
                        custom_name_view.setText("非本人客户不可查看");

                        LinearLayout hiddenviewA = helper.getView(R.id.hiddenviewA);
                        hiddenviewA.setVisibility(View.GONE);

                        LinearLayout hiddenviewB = helper.getView(R.id.hiddenviewB);
                        hiddenviewB.setVisibility(View.GONE);

                        counta.setVisibility(View.GONE);

                        LinearLayout layout_viewb = helper.getView(R.id.layout_viewb);
                        layout_viewb.setVisibility(View.GONE);

                        LinearLayout layout_viewc = helper.getView(R.id.layout_viewc);
                        layout_viewc.setVisibility(View.GONE);
                    }
                }


            }

        };
        mAdapte.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Applies the same rule as the admin and creator cases in convert: only those
                // users open the detail screen, and every other tap is ignored.
                if (user.get(0).getUuid().equals(dataitem.get(position).getCreateId()) || user.get(0).getAdmin().equals("1")) {
                    Intent intent = new Intent(AgentdetailActivity.this, UserDateilActivity.class);
                    intent.putExtra("title", "客户详情");
                    intent.putExtra("type", "0");
                    // The detail screen gets the customer record's uuid, not the user's.
                    intent.putExtra("uuid", dataitem.get(position).getUuid());
                    startActivity(intent);
                }
            }
        });

        swipe_target.setAdapter(mAdapte);
        // The header is a separate inflated layout, so its text views differ from the ones
        // setbaseHeadview fills; onResponse fills this copy.
        headview = LayoutInflater.from(this).inflate(R.layout.agentuser, null, false);
        mAdapte.setHeaderView(headview);


        empty = LayoutInflater.from(this).inflate(R.layout.empty, null, false);
        ImageView emptyid = empty.findViewById(R.id.emptyid);
        // The empty view is shown without its image.
        emptyid.setVisibility(View.GONE);
        mAdapte.setEmptyView(empty);


    }

    public void setbaseHeadview() {
        fhnum = findViewById(R.id.fhnum);
        // These values are plain display strings from the Intent; null extras give null text or a
        // suffix such as "null㎡".
        fhnum.setText(getIntent().getStringExtra("loudon"));

        huxing = findViewById(R.id.huxing);
        huxing.setText(getIntent().getStringExtra("desc_huxing"));

        loucengs = findViewById(R.id.loucengs);
        loucengs.setText(getIntent().getStringExtra("louceng"));

        area = findViewById(R.id.area);
        area.setText(getIntent().getStringExtra("aresstr") + "㎡");

        price_m = findViewById(R.id.price_m);
        price_m.setText(getIntent().getStringExtra("pricem") + "元/㎡");

        price_a = findViewById(R.id.price_a);
        price_a.setText(getIntent().getStringExtra("price_a"));

        chucang = findViewById(R.id.chucang);
        chucang.setText("暂无");

        cheweinum = findViewById(R.id.cheweinum);
        cheweinum.setText("暂无");

        TextView num = findViewById(R.id.public_text);
        // A zero placeholder is shown until onResponse replaces it with the server's info value;
        // the admin form has a single count and the other form has two.
        if (user.get(0).getAdmin().equals("1")) {
            num.setText("房源匹配客户(0)");
        } else {
            num.setText("房源匹配客户(0/0)");
        }
    }

    List<Beanbase.DataDTO> dataitem = new ArrayList<>();

    /**
     * With refresh true the page replaces dataitem; with false it is appended. Callers set
     * currentPage first.
     */
    public void initData(boolean refresh) {
        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        // The admin flag is sent as-is, so the server can apply its own visibility rules.
        String admin = user.get(0).getAdmin();
        OkHttpUtils.post()
                .url("https://m.estate-backend.example/api/Appagent/custom_info_detail")
                .addParams("common_id", user.get(0).getCommon_id())
                .addParams("type", "0")
                .addParams("exec", getIntent().getStringExtra("exec"))
                .addParams("admin", admin)
                .addParams("A", getIntent().getStringExtra("A"))
                .addParams("B", getIntent().getStringExtra("B"))
                .addParams("C", getIntent().getStringExtra("C"))
                .addParams("D", getIntent().getStringExtra("D"))
                .addParams("create_id", user.get(0).getUuid())
                .addParams("project_uuid", AppApplication.project_uuid)
                .addParams("page", String.valueOf(currentPage))
                .addParams("pageSize", String.valueOf(pageSize))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The indicator is stopped first so it never stays on after a failure.
                        hideLoad();
                        if (!refresh) {
                            // Only a load-more rolls the page back; a failed refresh keeps page 1.
                            currentPage = currentPage - 1;
                        }
                        ToastUtils.showRoundRectToast("获取客户失败");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoad();
                        Log.e("response=response=", response + "=《response》");
                        Beanbase beanbase = JSON.parseObject(response, Beanbase.class);
                        if (beanbase.getCode() == 200) {
                            // An empty first page clears the list, shows the activity-level header
                            // and empty views, and turns off both gestures, so the screen stays
                            // empty until it is reopened.
                            if (beanbase.getData().size() == 0 && refresh) {
                                dataitem.clear();
                                headviews.setVisibility(View.VISIBLE);
                                empty.setVisibility(View.VISIBLE);
                                empty_text.setVisibility(View.VISIBLE);
                                mSwipeToLoadLayout.setLoadMoreEnabled(false);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                                mAdapte.notifyDataSetChanged();
                            } else {
                                // Once data arrives, the list's own header replaces the
                                // activity-level one.
                                headviews.setVisibility(View.GONE);
                                // A short page, for example 12 rows when pageSize is 20, means no
                                // more pages, so load-more is disabled. Refresh is disabled as
                                // well.
                                if (beanbase.getData().size() < pageSize) {
                                    empty.setVisibility(View.VISIBLE);
                                    mSwipeToLoadLayout.setLoadMoreEnabled(false);
                                    mSwipeToLoadLayout.setRefreshEnabled(false);
                                    mAdapte.notifyDataSetChanged();
                                }
                                // The new rows are added even on a short page, so the last partial
                                // page is still shown.
                                if (refresh) {
                                    dataitem.clear();
                                    dataitem.addAll(beanbase.getData());
                                    mAdapte.notifyDataSetChanged();
                                } else {
                                    dataitem.addAll(beanbase.getData());
                                    mAdapte.notifyDataSetChanged();
                                }
                                TextView num = headview.findViewById(R.id.public_text);

                                // The server's info value is appended to the label as it comes.
                                num.setText("房源匹配客户" + beanbase.getInfo());

                                // These lookups point the fields at the header copy, so from here
                                // on they no longer refer to the views set in setbaseHeadview.
                                fhnum = headview.findViewById(R.id.fhnum);
                                fhnum.setText(getIntent().getStringExtra("loudon"));

                                huxing = headview.findViewById(R.id.huxing);
                                huxing.setText(getIntent().getStringExtra("desc_huxing"));

                                loucengs = headview.findViewById(R.id.loucengs);
                                loucengs.setText(getIntent().getStringExtra("louceng"));

                                area = headview.findViewById(R.id.area);
                                area.setText(getIntent().getStringExtra("aresstr") + "㎡");

                                price_m = headview.findViewById(R.id.price_m);
                                price_m.setText(getIntent().getStringExtra("pricem") + "元/㎡");

                                price_a = headview.findViewById(R.id.price_a);
                                price_a.setText(getIntent().getStringExtra("price_a"));

                                chucang = headview.findViewById(R.id.chucang);
                                chucang.setText("暂无");

                                cheweinum = headview.findViewById(R.id.cheweinum);
                                cheweinum.setText("暂无");


                            }


                        } else if (!refresh) {
                            currentPage = currentPage - 1;
                        }
                    }
                });

    }

}
