/*
 * Fragment for a home screen that, once its view is built, wires a project selector header and a
 * scan button, then loads a model list from the server into a pull-to-refresh RecyclerView.
 * select() posts the stored user to the server. The first successful reply makes the first
 * returned project current in AppApplication's static fields and sets isload. Later calls open a
 * popup list instead; a pick there updates those fields, runs check_project to set
 * project_uuid_pay, notifies the host through e, and reloads when the stored admin flag is "1".
 * The scan button asks for camera and storage permission, opens CaptureActivity, and hands the
 * scanned code parameter to AuthorizedLoginActivity. The host activity must implement
 * HomeActivity.homeevent, which onAttach enforces.
 */
package com.base.appapplication.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.AppApplication;
import com.base.appapplication.HomeActivity;
import com.base.appapplication.R;
import com.base.appapplication.SwipeLayout;
import com.base.appapplication.adapes.HomeMultipleRecycleAdapter_index;
import com.base.appapplication.cream.zxing.AuthorizedLoginActivity;
import com.base.appapplication.cream.zxing.CaptureActivity;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.util.IndexModels;
import com.cavity.uvdialog.Dialog.LoadingDialog;
import com.cavity.uvdialog.Downview;
import com.cavity.uvdialog.ScreenUtil;
import com.cavity.uvdialog.ServerData;
import com.cavity.uvdialog.SupportPopupWindow;
import com.cavity.uvdialog.bean.Homebean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import okhttp3.Call;

public  class IndexActivity extends Fragment {

    public SupportPopupWindow mPopupFive;

    SwipeLayout mSwipeToLoadLayout;

    private HomeMultipleRecycleAdapter_index adapter;


    private RecyclerView mRvHouseType;

    private RecyclerView recyclerView;

    BaseQuickAdapter listadata;
    LinearLayout home_user;
    LinearLayout downviews;

    TextView tv_username;
    ImageView img_icon;
    TextView opendaka;
    TextView startdata;
    TextView title_tv;
    TextView itemviews;
    TextView select_tv_name;
    BaseQuickAdapter mAdaptercent;
    LinearLayout workview;
    LinearLayout workviews;
    BaseQuickAdapter mAdaptbottom;
    BaseQuickAdapter mAdapter;
    private final static int REQUESTCODE = 1000;//定义一个请求码，用来识别返回的结果
    private static final int PHOTO_PERMISS = 1000;

    HomeActivity.homeevent e;

    View rootView = null;
    /**
     * Loaded once, when the fragment object is constructed. The popup selection reads the admin
     * flag from this snapshot, so later changes to the user table are not seen here.
     */
    List<loginBean> main_user = DBMangeUser.get().getUserdatabaseDao().loadAll();
    public static IndexActivity newInstance() {

        return new IndexActivity();
    }
    /**
     * The title argument is not used, so this behaves exactly like newInstance.
     */
    public static IndexActivity getInstance(String title) {

        IndexActivity sf = new IndexActivity();
        return sf;
    }
    Activity activit;
    /**
     * Stays false until a code-200 home reply with a non-empty project list is handled, and
     * nothing in this class resets it. While false, select() auto-picks the first project; once
     * true, it opens the popup.
     */
    boolean isload=false;
    /**
     * rootView must already be inflated, because initView looks up views in it. initview calls
     * select, so calling this after the first load also opens the project popup when more than one
     * project comes back.
     */
    public  void listen_data(boolean load){
        if (load){
            initView();
            getdata();
        }

    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        activit=activity;

        // The cast fails unless the host implements homeevent, and the rethrown exception replaces
        // the original one.
        try {
        //将宿主Activity转换成HomeActivity.homeevent回调对象e
        e = (HomeActivity.homeevent) activity;


        } catch (ClassCastException e) {
        throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }



        }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser){
            // e is only assigned in onAttach, so the hint can arrive before attachment and the
            // call is skipped then.
            if (e!=null){
                e.Change(4);
            }

        }
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden){
            // Unlike setUserVisibleHint, this does not check for null, so it relies on onAttach
            // having run first.
            e.Change(0);
        }

    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // This must come before initView, because both view-binding methods search rootView.
        rootView = inflater.inflate(R.layout.activity_index, container, false);
        initView();
        getdata();
        return rootView;


        }

    public  void initView(){
        // Binds the header views that select() uses and fires the first project request before the
        // swipe layout is set up.
        initview();
        mSwipeToLoadLayout=rootView.findViewById(R.id.swipeToLoadLayout);
        // With load-more off, only pull-to-refresh triggers a reload here.
        mSwipeToLoadLayout.setLoadMoreEnabled(false);

        handleRefreshAndLoadEvent();

    }

    private void handleRefreshAndLoadEvent() {

        // Shows the refresh spinner at once; hideLoad clears it when getdata's request ends, on
        // success or error.
        mSwipeToLoadLayout.setRefreshing(true);
        mSwipeToLoadLayout.setOnRefreshListener(() -> {
           getdata();

        });
    }

    private void hideLoad() {
        // Does nothing when the layout is not bound yet or is not refreshing.
        if (mSwipeToLoadLayout != null && mSwipeToLoadLayout.isRefreshing()){
            mSwipeToLoadLayout.setRefreshing( false);
        }
    }
    private void requestPhotoPermiss() {
        // Both permissions go out under PHOTO_PERMISS. PermissionGen then calls
        // requestPhotoSuccess (open the scanner) or requestPhotoFail (open the app settings page),
        // depending on the outcome.
        PermissionGen.with(this)
                .addRequestCode(PHOTO_PERMISS)
                .permissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .request();
    }

    @PermissionSuccess(requestCode = PHOTO_PERMISS)
    public void requestPhotoSuccess() {

           Intent intent = new Intent(getActivity(), CaptureActivity.class);
                // The result comes back in onActivityResult under REQUESTCODE. That code shares
                // the value 1000 with PHOTO_PERMISS, but the two travel through separate
                // callbacks.
                startActivityForResult(intent, REQUESTCODE);
    }
    public void getAppDetailSettingIntent(Context context )
    {
        Intent intent = new Intent();
        // NEW_TASK is added because the context passed in may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // On API 9 and above this opens the system details page for this package. The else branch
        // covers every older level with the legacy settings activity.
        if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.GINGERBREAD ) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS" );
            intent.setData(Uri.fromParts("package" , context.getPackageName(),  null ));
        } else  if(Build.VERSION.SDK_INT  <= Build.VERSION_CODES.FROYO ) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings","com.android.settings.InstalledAppDetails" );
            intent.putExtra("com.android.settings.ApplicationPkgName" , context.getPackageName());
        }

        startActivity(intent);
    }
    @PermissionFail(requestCode = PHOTO_PERMISS)
    public void requestPhotoFail() {
        getAppDetailSettingIntent(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result so PermissionGen can dispatch it to the annotated success and
        // fail methods.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    public void initview(){
        img_icon=rootView.findViewById(R.id.img_icon);
        select_tv_name=rootView.findViewById(R.id.select_tv_name);


        downviews=rootView.findViewById(R.id.downviews);
        LinearLayout sacodes=rootView.findViewById(R.id.sacodes);
        sacodes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPhotoPermiss();
            }
        });
         downviews.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 select(view);
             }
         });
         // Runs the project request once at setup, as if the header had been tapped.
         select(downviews);

    }
    public  LoadingDialog loading ;
    public  void select(View v){
        // Closes any dialog that is still open, so only one loading dialog is shown at a time.
        if (loading!=null){
            loading.dismiss();
            loading=null;
        }
        loading=new LoadingDialog(getActivity(),"请稍后...",R.mipmap.rp_load_dark_1);
        loading.show();
        List<loginBean> user= DBMangeUser.get().getUserdatabaseDao().loadAll();
        // Each guard (no stored user, a user without a uuid, an empty current project) closes the
        // dialog and returns without a request.
        if (user.size()==0){
            loading.dismiss();
            return;
        }
        if (user.get(0).getUuid()==null){
            loading.dismiss();
            return;
        }
        if (AppApplication.project_uuid==null||AppApplication.project_uuid.equals("")){
            loading.dismiss();
            return;
        }

        // The guard above checks the static project_uuid, but the request sends the stored user's
        // own project_uuid.
        OkHttpUtils.post().url("https://m.appserver.example/api/Appapi/homedata")
                .addParams("user",user.get(0).getAccount())
                .addParams("project_uuid",user.get(0).getProject_uuid())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loading.dismiss();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),"超时,请稍后再试",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                loading.dismiss();
                // The reply is parsed twice: first as ServerData to read the code, then as
                // Homebean for the project list. A non-200 code only closes the dialog.
                ServerData base= JSON.parseObject(response, ServerData.class);
                if (base.getCode()==200){
                    //请求成功
                    Homebean data= JSON.parseObject(response, Homebean.class);
                    if (!isload){
                        // Example: with 3 projects, the first becomes current, its name fills the
                        // label, and the arrow stays visible. With 1 project the arrow is hidden.
                        // With an empty or null list the arrow is hidden and isload stays false,
                        // so the next select() tries again.
                        if (data.getData()!=null&&data.getData().size()!=0){
                            AppApplication.project_uuid=data.getData().get(0).getUuid();

                            AppApplication.project_name=  data.getData().get(0).getName();
                            // The check result arrives asynchronously, so project_uuid_pay is
                            // updated some time after the label changes; the boolean argument is
                            // ignored.
                            check_project(new check_ev() {
                                @Override
                                public void success(boolean isb) {
                                    AppApplication.project_uuid_pay=true;
                                }

                                @Override
                                public void error()  {
                                    AppApplication.project_uuid_pay=false;
                                }
                            });
                            select_tv_name.setText(   data.getData().get(0).getName());
                            isload=true;
                            if (data.getData().size()==1){
                                img_icon.setVisibility(View.GONE);
                            }

                        }
                        else{
                            img_icon.setVisibility(View.GONE);
                        }
                        return;
                    }

                   // Later loads with no project list or a single project leave nothing to
                   // choose, so the arrow is hidden and no popup opens.
                   if (data.getData()==null||data.getData().size()==1){
                       img_icon.setVisibility(View.GONE);
                       return;
                   }
                    img_icon.setVisibility(View.VISIBLE);
                    // Builds a fresh popup under the header on each call, using this reply's list.
                    initFivePopup(downviews, data.getData(), getActivity(), new Downview.event() {
                        @Override
                        public void success(Homebean.DataBean item) {
                            select_tv_name.setText( item.getName());
                            AppApplication.project_uuid =item.getUuid();
                            AppApplication.project_name= item.getName();
                            check_project(new check_ev() {
                                @Override
                                public void success(boolean isb) {
                                    AppApplication.project_uuid_pay=true;
                                }

                                @Override
                                public void error()  {
                                    AppApplication.project_uuid_pay=false;
                                }
                            });
                            // The host is notified before the optional reload.
                            upload_listen();
                            // A null or empty admin flag, or any value other than "1", ends here
                            // without reloading the model list.
                            if (main_user.get(0).getAdmin()==null||main_user.get(0).getAdmin().equals("")){

                                return;
                            }
                            if (main_user.get(0).getAdmin().equals("1")){
                                getdata();
                            }

                        }

                        @Override
                        public void close() {

                        }
                    });

                }
            }
        });


    }
    /**
     * Reads the static project_uuid and project_name at call time, so callers assign them first,
     * as both call sites do. The user fields come from the first stored row.
     */
    public void check_project(check_ev event){
        List<loginBean> user= DBMangeUser.get().getUserdatabaseDao().loadAll();

        OkHttpUtils.post().url("https://m.appserver.example/api/Paycheck/check_app")
                .addParams("push","push")
                .addParams("project_uuid",AppApplication.project_uuid)
                .addParams("project_name",AppApplication.project_name)
                .addParams("common_id",user.get(0).getCommon_id())
                .addParams("create_id",user.get(0).getUuid())
                .addParams("admin",user.get(0).getAdmin())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                event.error();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("检查项目=CH=", response + "=《检查项目》");
                ServerData data=JSON.parseObject(response, ServerData.class);
                // success(true) fires only when the code is 200 and the data equals "success". Any
                // other code, any other data, or a network error calls error().
                if (data.getCode()==200){
                    if (data.getData().equals("success")){
                        event.success(true);
                    }else{
                        event.error();
                    }
                }else{
                    event.error();
                }

            }
        });

    }


    public void upload_listen(){
        // Skipped when the fragment is not attached.
        if (e!=null){
            e.Change(108020);
        }

    }

    public  void   initFivePopup(View views, List<Homebean.DataBean> list, Activity activity, Downview.event ev){
        // Each call replaces mPopupFive and mAdapter with new instances.
        int scree= ScreenUtil.getHeight(getActivity())- (int) getResources().getDimension(R.dimen.x3);
        View v= LayoutInflater  .from(getActivity()).inflate(R.layout.company_house_pop_sort_new_layout,null);
        mPopupFive = initPop(v, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
       mPopupFive.setOutsideTouchable(true);
        View view = v.findViewById(R.id.main_layout);
        // Tapping the popup's background layout closes it without picking anything.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupFive.dismiss();
            }
        });
        //项目列表
        mRvHouseType = v.findViewById(R.id.recycler_view);
        mRvHouseType.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));




        mAdapter = new BaseQuickAdapter<Homebean.DataBean, BaseViewHolder>(R.layout.select,list) {


            @Override
            protected void convert(BaseViewHolder helper, Homebean.DataBean item) {
                      TextView vi = helper.getView(R.id.vi);
                                vi.setText(item.getName());
                             View line=     helper.getView(R.id.line);
                             // Both branches set the visibility because rows are recycled; a
                             // reused last row would otherwise keep its divider hidden. Example:
                             // with 3 items, rows 0 and 1 show the divider and row 2 hides it.
                             if (helper.getAdapterPosition()==list.size()-1){
                                 line.setVisibility(View.GONE);
                             }else{
                                 line.setVisibility(View.VISIBLE);
                             }

                }

        };
        //项目选中条目的点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The callback runs before the popup closes.
                ev.success(list.get(position));
                mPopupFive.dismiss();
            }
        });

        mRvHouseType.setAdapter(mAdapter);



        // The popup is shown below the anchor view, offset 9 pixels down.
        mPopupFive.showAsDropDown(views,0, 9 );

    }
        /**
     * 初始化Pop
     *
     * @param v      视图
     * @param width  宽
     * @param height 高
     */
    public SupportPopupWindow initPop(View v, int width, int height) {
        SupportPopupWindow mPop = new SupportPopupWindow(v, width, height);
        // A background drawable together with focusable and outside-touchable lets an outside
        // touch or the back key dismiss the popup.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        mPop.setBackgroundDrawable(dw);
        mPop.setFocusable(true);
        mPop.setOutsideTouchable(true);
        return mPop;
    }





    public  void getdata(){

        // Replaces any open dialog, as select() does, so the two requests never stack dialogs.
        if (loading!=null){
            loading.dismiss();
            loading=null;
        }
        loading=new LoadingDialog(getActivity(),"请稍后...",R.mipmap.rp_load_dark_1);
        loading.show();
        List<loginBean> user= DBMangeUser.get().getUserdatabaseDao().loadAll();
        // Sends the current static project_uuid, so after a popup pick the list reflects the newly
        // chosen project.
        OkHttpUtils.post().url("https://m.appserver.example/api/Homedata/model")
                .addParams("common_id",user.get(0).getCommon_id())
                .addParams("create_id",user.get(0).getUuid())
                .addParams("admin",user.get(0).getAdmin())
                .addParams("project_uuid",AppApplication.project_uuid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(final Call call, Exception e, int id) {
                if (loading!=null){
                    loading.dismiss();
                }
                hideLoad();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(),"超时,请重试",Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onResponse(String response, int id) {
                if (loading!=null){
                    loading.dismiss();
                }
                hideLoad();
                Log.e("A=response",response+"=《response》");
                IndexModels data=JSON.parseObject(response, IndexModels.class);
                // The first reply with data builds the RecyclerView adapter through initBase;
                // later replies refill the list and notify that adapter. Example: if the first
                // reply brings an empty list, dataitem stays empty, and the next reply calls
                // initBase again, creating a new adapter.
                if (dataitem.size()>0){
                    dataitem.clear();
                    dataitem.addAll(data.getItemInfoList());
                    adapter.notifyDataSetChanged();
                }else{
                    dataitem.clear();
                    dataitem.addAll(data.getItemInfoList());
                    initBase();
                }

            }
        });




    }
    /**
     * getdata refills this list in place, and the adapter built in initBase is created from it.
     */
    List<IndexModels.ItemInfoListDTO> dataitem =new ArrayList<>();
    private void initBase() {
        recyclerView = rootView.findViewById(R.id.swipe_target);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

         adapter = new HomeMultipleRecycleAdapter_index(dataitem, getActivity());
        recyclerView.setAdapter(adapter);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**
         * 处理二维码扫描结果
         */
        if (resultCode ==   Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE:
                    String info= data.getStringExtra("SCAN_RESULT");
                    Log.e("info=info",info+"=《info》");
                        // A null scan result, or a link without a code, throws here, which ends in
                        // the failure toast.
                        try {
                            Intent intent = new Intent(getActivity(), AuthorizedLoginActivity.class);
                            // Example: a scanned text whose query holds code=abc sends "abc" to
                            // the login screen as the "info" extra.
                            intent.putExtra("info", Objects.requireNonNull(Uri.parse(info).getQueryParameter("code")));
                            startActivity(intent);
                        }catch (Exception e){
                            ToastUtils.showRoundRectToast("扫码失败,请确认二维码是否正确");
                        }
                    break;

            }
        }
    }

    /**
     * Result callbacks for check_project; success always receives true.
     */
    public interface check_ev{
        void success(boolean isb);
        void error();
    }
}
