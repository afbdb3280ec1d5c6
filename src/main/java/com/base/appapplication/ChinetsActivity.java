/*
 * Shows a scrollable list of category rows, each with a name, an icon and a count, and keeps the
 * counts up to date from a remote API. `onCreateView` inflates the layout once and calls
 * `initView` to wire up the views and the adapter. `getdata` fetches the row list and replaces the
 * contents of `dataitem`, the list the adapter displays. It then calls `exechttp`, which marks
 * every count as "loading" and sends nine count requests through `getlistcount`. Each request
 * writes its answer back into one fixed row index. Every request is built from the first stored
 * user row and `AppApplication.project_uuid`.
 */
package com.base.appapplication;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.chiaane.MagicIndicator;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.user.SeachListActivity;
import com.bumptech.glide.Glide;
import com.cavity.uvdialog.Dialog.CommomDialog;
import com.cavity.uvdialog.ServerData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.SlidingTabLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ChinetsActivity extends Fragment {
    View parentView;
    BaseQuickAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * The adapter's backing list. It is refilled in place and never reassigned, so the adapter
     * always sees the same list object. `exechttp` treats positions 0 to 8 as fixed slots for
     * particular type codes.
     */
    List<ChientBean.DataBean> dataitem = new ArrayList<>();
    private MagicIndicator mIndicator;
    ViewPager mViewPager;
    SlidingTabLayout tablayout;
    TextView seach;
    ImageView addicon;
    private ArrayList<String> videolist = new ArrayList<String>();
    private ArrayList<String> itemist = new ArrayList<String>();
    private float downX;
    private float downY;
    float downViewX = 0.0f;

    float downViewY = 0.0f;


    private int flag = 1;
    private int count=0;
    /**
     * The host activity, stored in `onAttach`.
     */
    Activity activit;
    int channel_id;

    int gouwu = 0;
    /**
     * The host cast to `HomeActivity.homeevent` in `onAttach`. `setUserVisibleHint` reports to it
     * when this page becomes visible.
     */
    HomeActivity.homeevent e;
    String text;
    String controller;

    /**
     * Shows the refresh spinner at once, before any data has been requested. Only `hideLoad`,
     * called from `getdata`'s response or error handler, clears it again, and a later
     * pull-to-refresh calls `getdata` as well.
     */
    private void handleRefreshAndLoadEvent() {
        mSwipeToLoadLayout.setRefreshing(true);
        mSwipeToLoadLayout.setOnRefreshListener(() -> getdata());


    }

    /**
     * The null and `isRefreshing` checks let this run harmlessly from any network callback, even
     * one that arrives when nothing is spinning.
     */
    private void hideLoad() {
        if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    SwipeLayout mSwipeToLoadLayout;

    /**
     * Creates an instance with no arguments; all state is built later in `onCreateView` and
     * `initView`.
     */
    public static ChinetsActivity newInstance() {
        return new ChinetsActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation. When it is reused, it is first
        // removed from its old parent, because a view with a parent cannot be attached to a new
        // container.
        if (parentView == null) {
            parentView = inflater.inflate(R.layout.activity_chinets, container, false);
        } else {
            ViewGroup parent = (ViewGroup) parentView.getParent();
            if (parent != null) {
                parent.removeView(parentView);
            }
        }
        // Runs on every `onCreateView`, even when the view is reused. Each call looks the views up
        // again and builds a new adapter over the same `dataitem` list.
        initView();
        return parentView;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        activit = activity;
        try {
            e = (HomeActivity.homeevent) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (e != null) {
                e.Change(14);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


    public void initView() {

        mSwipeToLoadLayout = parentView.findViewById(R.id.swipeToLoadLayout);
        mSwipeToLoadLayout.setLoadMoreEnabled(false);

        addicon = parentView.findViewById(R.id.addicon);

        seach = parentView.findViewById(R.id.seach);
        // `setCompoundDrawables` draws the icon using the drawable's own bounds, so the bounds are
        // fixed at 50 by 50 pixels first. Without them the search icon would not appear at a
        // usable size.
        Drawable drawable = getResources().getDrawable(R.drawable.seachicons);
        drawable.setBounds(0, 0, 50, 50);
        seach.setCompoundDrawables(drawable, null, null, null);


        seach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SeachListActivity.class);
                startActivity(intent);
            }
        });
        handleRefreshAndLoadEvent();


        // Opens `SeachActivity` with request code 1067; `onActivityResult` reloads the whole list
        // when that request returns.
        addicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SeachActivity.class);
                intent.putExtra("type", "add");
                intent.putExtra("exec", "find");
                startActivityForResult(intent, 1067);
            }
        });


        mRecyclerView = parentView.findViewById(R.id.swipe_target);


        //设置 RecyclerView 的 LinearLayoutManager 布局方式
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false));
        //设置RecycleView的 Adapter
        mAdapter = new BaseQuickAdapter<ChientBean.DataBean, BaseViewHolder>(R.layout.itemlayout, dataitem) {

            // The divider style depends on the adapter position, not on the item. Rows 2 and 6
            // show `lineb`, and every other row shows `linea`.
            @Override
            protected void convert(BaseViewHolder helper, ChientBean.DataBean item) {
                View linea = helper.getView(R.id.linea);
                View lineb = helper.getView(R.id.lineb);
                if (helper.getAdapterPosition() != 2 && helper.getAdapterPosition() != 6) {
                    linea.setVisibility(View.VISIBLE);
                    lineb.setVisibility(View.GONE);
                } else {
                    linea.setVisibility(View.GONE);
                    lineb.setVisibility(View.VISIBLE);
                }
                TextView userdata = helper.getView(R.id.userdata);
                userdata.setText(item.getName());
                TextView count = helper.getView(R.id.count);
                ImageView icons = helper.getView(R.id.icons);
                // The icon is loaded with the adapter's own context (`mContext`), while the
                // loading animation below uses the fragment's activity.
                Glide.with(mContext).load(item.getIcon()).into(icons);
                ImageView loadim = helper.getView(R.id.loadimg);
                // "loading" is the marker that `progess` writes into every row. While it is
                // present, the count text is hidden and an animated image is shown in its place;
                // any other value is shown as text.
                if (item.getCount().equals("loading")) {
                    count.setVisibility(View.GONE);
                    loadim.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(R.drawable.loadings).into(loadim);

                } else {
                    count.setVisibility(View.VISIBLE);
                    loadim.setVisibility(View.GONE);
                    count.setText(item.getCount());
                }

            }
        };


        mRecyclerView.setAdapter(mAdapter);

        //设置 item 点击事件

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When the payment flag is false, a click only shows a notice dialog, and both of
                // its buttons just dismiss it. Otherwise the clicked row's name and type are
                // passed to `UserInfoActivity` together with fixed extras.
                if (!AppApplication.project_uuid_pay) {
                    new CommomDialog(getActivity(), R.style.dialog, "该项目使用费用已到期,移动端暂停使用", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onClick(String title, boolean confirm) {

                        }
                    }).setTitle("提示").setPositiveButton("好的").show();
                } else {
                    Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                    // The position comes from the adapter and indexes straight into `dataitem`,
                    // which works because the adapter displays that same list in the same order.
                    intent.putExtra("title", dataitem.get(position).getName());
                    intent.putExtra("type", dataitem.get(position).getType());
                    intent.putExtra("create_id", "none");
                    intent.putExtra("isopen", "yes");
                    intent.putExtra("exec", "success");
                    startActivity(intent);

                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


            }
        });

    }

    /**
     * Passing `false` does nothing. Passing `true` refreshes only the counts when rows already
     * exist, and does a full reload via `getdata` when the list is empty.
     */
    public void listen_data(boolean load) {
        if (load) {
            if (dataitem.size() > 0) {
                exechttp();
            } else {
                getdata();
            }
        }

    }

    /**
     * Requires at least one stored user row, since only the first row supplies `common_id`,
     * `create_id` and `admin`.
     */
    public void getdata() {
        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        OkHttpUtils
                .post()
                .url("https://m.crm-service.example/api/Appapi/homev2")
                .addParams("push", "push")
                .addParams("project_uuid", AppApplication.project_uuid)
                .addParams("common_id", user.get(0).getCommon_id())
                .addParams("create_id", user.get(0).getUuid())
                .addParams("admin", user.get(0).getAdmin())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A failed request only stops the spinner; the rows and their counts stay as they
                // were.
                hideLoad();
            }

            @Override
            public void onResponse(String response, int i) {
                Log.e("response=CH=", response + "=《response》");
                hideLoad();
                ChientBean data = JSON.parseObject(response, ChientBean.class);
                // The list is cleared and refilled in place so the adapter keeps pointing at the
                // same list. The counts are then reloaded only when an adapter exists.
                dataitem.clear();
                dataitem.addAll(data.getData());
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                    exechttp();
                }


            }
        });

    }

    /**
     * Sets every row's count to the "loading" marker and redraws, so each row shows the spinner
     * image until its own count request answers.
     */
    public void progess() {
        for (int j = 0; j < dataitem.size(); j++) {
            dataitem.get(j).setCount("loading");
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends nine independent requests, mapping type codes to rows: "0"→0, "14"→1, "18"→2, "4"→3,
     * "5"→4, "6"→5, "7"→6, "8"→7, "9"→8. Responses may arrive in any order, but each one writes
     * only its own index, so the final state does not depend on the order. The mapping assumes
     * `dataitem` holds at least nine rows. Example: if type "18" answers with code 200 and data
     * 37, row 2 shows "37".
     */
    public void exechttp() {
        progess();
        getlistcount("0", new Callevent() {
            @Override
            public void success(String count) {
                dataitem.get(0).setCount(count);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(String count) {
                // A failed request replaces "loading" with "0", so no row is left spinning once
                // every request has answered.
                dataitem.get(0).setCount(count);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        getlistcount("14", new Callevent() {
            @Override
            public void success(String count) {
                dataitem.get(1).setCount(count);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(String count) {
                dataitem.get(1).setCount(count);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        getlistcount("18", new Callevent() {
            @Override
            public void success(String count) {
                dataitem.get(2).setCount(count);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(String count) {
                dataitem.get(2).setCount(count);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        getlistcount("4", new Callevent() {
            @Override
            public void success(String count) {
                dataitem.get(3).setCount(count);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(String count) {
                dataitem.get(3).setCount(count);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        getlistcount("5", new Callevent() {
            @Override
            public void success(String count) {
                dataitem.get(4).setCount(count);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(String count) {
                dataitem.get(4).setCount(count);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        getlistcount("6", new Callevent() {
            @Override
            public void success(String count) {
                dataitem.get(5).setCount(count);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(String count) {
                dataitem.get(5).setCount(count);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        getlistcount("7", new Callevent() {
            @Override
            public void success(String count) {
                dataitem.get(6).setCount(count);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(String count) {
                dataitem.get(6).setCount(count);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        getlistcount("8", new Callevent() {
            @Override
            public void success(String count) {
                dataitem.get(7).setCount(count);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(String count) {
                dataitem.get(7).setCount(count);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        getlistcount("9", new Callevent() {
            @Override
            public void success(String count) {
                dataitem.get(8).setCount(count);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(String count) {
                dataitem.get(8).setCount(count);
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Asks for the count of type "0" from a different endpoint and writes the result into row 0.
     * Errors are ignored, so on failure row 0 keeps whatever value it already had.
     */
    public void getproject_num() {
        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        Log.e("common_id=", user.get(0).getCommon_id() + "=《common_id》");
        Log.e("project_uuid=", AppApplication.project_uuid + "=《project_uuid》");
        OkHttpUtils
                .post()
                .url("https://m.crm-service.example/api/Appapi/getcustom_info_num")
                .addParams("type", "0")
                .addParams("project_uuid", AppApplication.project_uuid)
                .addParams("common_id", user.get(0).getCommon_id())
                .addParams("create_id", user.get(0).getUuid())
                .addParams("admin", user.get(0).getAdmin())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onResponse(String response, int i) {
                Log.e("response=CH=", response + "=《response》");
                ServerData data = JSON.parseObject(response, ServerData.class);

                // Assumes row 0 already exists, i.e. that `getdata` has filled the list before
                // this response arrives.
                dataitem.get(0).setCount(data.getData());
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }


            }
        });

    }

    /**
     * Sends one count request for a type code and reports the result through `pubcall`. A response
     * with code 200 passes `data.getData().toString()` to `success`. Any other code, and any
     * network error, passes "0" to `error`, so callers can treat both callbacks the same way.
     */
    public void getlistcount(String num, Callevent pubcall) {
        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        // The logging, like the request below, reads the first stored user row, so at least one
        // such row must exist.
        Log.e("common_id=", user.get(0).getCommon_id() + "=《common_id》");
        Log.e("project_uuid=", AppApplication.project_uuid + "=《project_uuid》");
        OkHttpUtils
                .post()
                .url("https://m.crm-service.example/api/Appapi/pub_chient_count")
                .addParams("type", num)
                .addParams("project_uuid", AppApplication.project_uuid)
                .addParams("common_id", user.get(0).getCommon_id())
                .addParams("create_id", user.get(0).getUuid())
                .addParams("admin", user.get(0).getAdmin())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                pubcall.error("0");
            }

            @Override
            public void onResponse(String response, int i) {
                Log.e("response=CH=", response + "=《response》");
                ServerData data = JSON.parseObject(response, ServerData.class);

                // Only code 200 counts as success. Other codes with a body still end in
                // `error("0")`, and the body's data is ignored.
                if (data.getCode() == 200) {
                    pubcall.success(data.getData().toString());
                } else {
                    pubcall.error("0");
                }


            }
        });

    }

    /**
     * Result channel for `getlistcount`. Exactly one of the two methods is called for each
     * request, always with the count text to display.
     */
    public interface Callevent {
        void success(String body);

        void error(String body);
    }

    /**
     * Reacts only to request code 1067, which is started from the add icon. It reloads the full
     * list whatever the result code is, so a cancelled screen also triggers a refresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code is left to the superclass call above.
        if (requestCode == 1067) {
            getdata();
        }
    }

}
