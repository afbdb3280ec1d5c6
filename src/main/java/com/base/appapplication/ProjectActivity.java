/*
 * A project statistics tab fragment that posts the current user's ids and the selected project
 * uuid to the server and shows the returned item list in a RecyclerView. The swipe layout starts
 * in refreshing state, pull-to-refresh calls getdata again, and each response or error stops the
 * spinner. Each successful response replaces the shared dataitem list and rebuilds the adapter
 * through initBase. A stored user row must exist before getdata runs.
 */
package com.base.appapplication;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.adapes.HomeMultipleRecycleAdapter;
import com.base.appapplication.adapes.IndexBean;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ProjectActivity extends Fragment {
    Activity activit;
    TextView title_tv;
    View rootView = null;
    HomeActivity.homeevent e;
    /**
     * Shared with the adapter, so it is cleared and refilled in place rather than replaced.
     */
    List<IndexBean.ItemInfoListBean> dataitem = new ArrayList<>();

    private HomeMultipleRecycleAdapter adapter;

    public static ProjectActivity newInstance() {
        ProjectActivity fragment = new ProjectActivity();
        return fragment;
    }

    //静态获取实例
    public static ProjectActivity getInstance(String s) {
        ProjectActivity sf = new ProjectActivity();
        return sf;
    }

    @Override
    public void onAttach( Activity activity) {
        super.onAttach(activity);
        this.activit = activity;
        try {
            e=(HomeActivity.homeevent)activity;
        } catch(ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }


    /**
     * Passing true rebinds the views, which turns the spinner on again, and reloads the list;
     * false does nothing.
     */
    public void listen_data(boolean load) {
        if (load) {

            initView();
            getdata();

        }
    }

    //监听当前状态
    public  void setUserVisibleHint(boolean isVisbleToUse) {
        if (isVisbleToUse) { //相当于Fragment的onResum
            if(e!=null){
                // Reports 14 to the host so it can tell this tab is showing.
                e.Change(14);
            }
        }
        super.setUserVisibleHint(isVisbleToUse); }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =inflater.inflate(R.layout.activity_project, container, false);
        initView();
        getdata();
        return rootView;
    }




    private RecyclerView recyclerView;
    SwipeLayout mSwipeToLoadLayout;
    public void initView(){
        mSwipeToLoadLayout=rootView.findViewById(R.id.swipeToLoadLayout);
        // Only pull-to-refresh is used, because the server returns the full list in one response.
        mSwipeToLoadLayout.setLoadMoreEnabled(false);
        handleRefreshAndLoadEvent();
        title_tv=rootView.findViewById(R.id.title_tv);
        title_tv.setText(AppApplication.project_name);
    }




    /**
     * 设置刷新的响应事件
     */
    private void handleRefreshAndLoadEvent() {
        // The spinner is turned on at once to cover the first getdata call started from
        // onCreateView.
        mSwipeToLoadLayout.setRefreshing(true);
        mSwipeToLoadLayout
                .setOnRefreshListener(() -> {
                    getdata();

                }
                );
    }

    private void hideLoad() {
        // The null check covers calls made before initView has bound the layout.
        if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()) {
            mSwipeToLoadLayout.setRefreshing(false);
        }
    }

    public void getdata(){
        // Reads common_id and uuid from the first stored user row, so at least one row must exist
        // or get(0) throws.
        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        OkHttpUtils.post().url("https://m.backend.example/api/Projectstatistics/App_projectv2").addParams("common_id",user.get(0).getCommon_id()).addParams("create_id",user.get(0).getUuid())
                .addParams("project_uuid",AppApplication.project_uuid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideLoad();
                        // The request can finish after the fragment is detached, and getActivity
                        // is then null, so the toast is skipped.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "超时,请重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideLoad();
                        Log.e("A=response", response+"=《response》");
                        IndexBean data= JSON.parseObject(response, IndexBean.class);
                        // A null parse or a missing item list keeps the previous items, and the
                        // view is still rebuilt with them.
                        if (data != null && data.getItemInfoList() != null) {
                            dataitem.clear();
                            dataitem.addAll(data.getItemInfoList());
                        }
                        initBase();
                        adapter.notifyDataSetChanged();

                    }
                });
    }

    private void initBase() {
        // Each call sets a new layout manager and a new adapter, so every response redraws the
        // list from position zero.
        recyclerView = rootView.findViewById(R.id.swipe_target);
        //设置LayoutManager为LinearLayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置Adapter
        adapter =new HomeMultipleRecycleAdapter(dataitem,getActivity());
        recyclerView.setAdapter(adapter);


    }


}
