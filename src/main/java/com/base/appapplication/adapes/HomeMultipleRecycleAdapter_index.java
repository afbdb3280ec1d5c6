/*
 * Builds the home screen's sectioned feed by mapping each ItemInfoListDTO's item type to a layout
 * and handing it to one typeX method that fills that section. Header sections (B, D, F) set a
 * title and a right-hand link that opens another screen. List sections (C, E, H) build a nested,
 * non-scrolling RecyclerView with its own BaseQuickAdapter over the item's content list. Several
 * binders read the first locally stored user from DBMangeUser to decide what to show or allow, so
 * a stored user is expected whenever those sections bind. The like button in section C goes
 * through clickcoll, which posts to the server and reports back through a HomeActivity.events
 * callback that changes the count shown on screen.
 */
package com.base.appapplication.adapes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.AppApplication;
import com.base.appapplication.DateActivity;
import com.base.appapplication.HomeActivity;
import com.base.appapplication.LocationActivity;
import com.base.appapplication.NewsActivity;
import com.base.appapplication.NewsDetailActivity;
import com.base.appapplication.R;
import com.base.appapplication.UserDateilActivity;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.location.OtherActivity;
import com.base.appapplication.now.NowActivity;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.util.IndexModels;
import com.base.appapplication.util.Timeuni;
import com.base.appapplication.utils.Valbean;
import com.bumptech.glide.Glide;
import com.cavity.uvdialog.Dialog.CommomDialog;
import com.cavity.uvdialog.ServerData;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Each ItemInfoListDTO in the list given to the constructor reaches convert, and its item type
 * selects both the layout, through the constructor's mapping, and the typeX method that binds it.
 */
public class HomeMultipleRecycleAdapter_index extends BaseMultiItemQuickAdapter<IndexModels.ItemInfoListDTO, BaseViewHolder>  implements BaseQuickAdapter.SpanSizeLookup, BaseQuickAdapter.OnItemChildClickListener {
    private PositionChangedListener listener;

    private IndexBean bannedata;
    private int maxHasLoadPosition;
    /**
     * Mcontext and actview both keep the activity passed to the constructor; Mcontext feeds the
     * layout manager in typec and the failure toast raised by the like callback.
     */
    private Context Mcontext;
    private Activity actview;

    public HomeMultipleRecycleAdapter_index(List<IndexModels.ItemInfoListDTO> data, Activity activity) {
        super(data);
        Mcontext = activity;
        actview = activity;

        // Types B, D and F share head_view, and C, E and H share recylebaseview, so the same
        // layout is filled differently depending on which typeX method convert picks for the item.
        addItemType(Constant.TYPE_A, R.layout.homerecycle_item_spike_content);
        addItemType(Constant.TYPE_B, R.layout.head_view);
        addItemType(Constant.TYPE_C, R.layout.recylebaseview);
        addItemType(Constant.TYPE_D, R.layout.head_view);
        addItemType(Constant.TYPE_E, R.layout.recylebaseview);
        addItemType(Constant.TYPE_F, R.layout.head_view);

        addItemType(Constant.TYPE_G, R.layout.basedakaview);
        addItemType(Constant.TYPE_H, R.layout.recylebaseview);

    }

    public void setListener(PositionChangedListener listener) {
        this.listener = listener;
    }

    public void resetMaxHasLoadPosition() {
        maxHasLoadPosition=0;
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexModels.ItemInfoListDTO item) {
        if (item.getItemType()==Constant.TYPE_A){
            typea(helper, item,"A");
        }
        if (item.getItemType()==Constant.TYPE_B){
            typeb(helper, item,"B");
        }
        if (item.getItemType()==Constant.TYPE_C){
            typec(helper, item,"C");
        }
        if (item.getItemType()==Constant.TYPE_D){
            typed(helper, item,"D");
        }
        if (item.getItemType()==Constant.TYPE_E){
            typee(helper, item,"E");
        }
        if (item.getItemType()==Constant.TYPE_F){
            typef(helper, item,"F");
        }
        if (item.getItemType()==Constant.TYPE_G){
            typeg(helper, item,"G");
        }
        if (item.getItemType()==Constant.TYPE_H){
            typeh(helper, item,"H");
        }

    }

    public void typea(BaseViewHolder helper, IndexModels.ItemInfoListDTO item, String type){
        // Loads every stored user but reads only the first; that user's admin flag picks between
        // the two display formats below.
        List<loginBean> main_user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        TextView home_a = helper.getView(R.id.home_a);
        TextView home_b = helper.getView(R.id.home_b);
        TextView home_c = helper.getView(R.id.home_c);
        TextView home_d = helper.getView(R.id.home_d);
        // Admin "1" sees only the B value of each entry, while other users see A and B joined by a
        // slash, e.g. A=3 and B=10 on the first entry shows "3/10". Entries 0 to 3 of the first
        // content item's typeData are read through getA, getB, getC and getD in that order, so
        // that list needs at least four entries.
        if ((main_user.get(0).getAdmin() != null) && main_user.get(0).getAdmin().equals("1")){
            home_a.setText(String.valueOf(item.getItemContentList().get(0).getTypeData().get(0).getA().getB()));
            home_b.setText(String.valueOf(item.getItemContentList().get(0).getTypeData().get(1).getB().getB()));
            home_c.setText(String.valueOf(item.getItemContentList().get(0).getTypeData().get(2).getC().getB()));
            home_d.setText(String.valueOf(item.getItemContentList().get(0).getTypeData().get(3).getD().getB()));
        }else {
            home_a.setText(String.valueOf(item.getItemContentList().get(0).getTypeData().get(0).getA().getA()+"/"+item.getItemContentList().get(0).getTypeData().get(0).getA().getB()));
            home_b.setText(String.valueOf(item.getItemContentList().get(0).getTypeData().get(1).getB().getA()+"/"+item.getItemContentList().get(0).getTypeData().get(1).getB().getB()));
            home_c.setText(String.valueOf(item.getItemContentList().get(0).getTypeData().get(2).getC().getA()+"/"+item.getItemContentList().get(0).getTypeData().get(2).getC().getB()));
            home_d.setText(String.valueOf(item.getItemContentList().get(0).getTypeData().get(3).getD().getA()+"/"+item.getItemContentList().get(0).getTypeData().get(3).getD().getB()));
        }
    }

    public void typeb(BaseViewHolder helper, IndexModels.ItemInfoListDTO item, String type){
        TextView tv_headname = helper.getView(R.id.tv_headname);
        // The section title comes from the first entry of the content list, so the list must not
        // be empty for this header.
        tv_headname.setText(item.getItemContentList().get(0).getTitle());
        TextView right_headname = helper.getView(R.id.right_headname);
        // convert always passes "B" here, so the link text is set on every bind of this section.
        if (type.equals("B")){
            right_headname.setText("喜报日历");
        }
        right_headname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen opens only when the view is in the pressed state, so a click raised
                // from code without a real touch does nothing.
                if (v.isPressed()){
                    Intent start = new Intent(mContext, DateActivity.class);
                    mContext.startActivity(start);
                }
            }
        });
    }

    public void typed(BaseViewHolder helper, IndexModels.ItemInfoListDTO item, String type){
        TextView tv_headname = helper.getView(R.id.tv_headname);
        // Unlike typeb, the title is fixed text and the content list is not read at all.
        tv_headname.setText("最新公告");
        TextView right_headname = helper.getView(R.id.right_headname);
        if (type.equals("D")){
            right_headname.setText("全部公告");
        }
        right_headname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isPressed()){
                    Intent start = new Intent(mContext, NewsActivity.class);
                    mContext.startActivity(start);
                }
            }
        });
    }

    public void typec(BaseViewHolder helper, IndexModels.ItemInfoListDTO item, String type){
        // Rebuilds the inner list on every bind over this item's own content list. The layout
        // manager refuses vertical scrolling, so the outer list does all the scrolling and the
        // inner list lays out every row at full height.
        RecyclerView mRecyclerView = helper.getView(R.id.rexyleviews);
        mRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Mcontext,RecyclerView.VERTICAL,false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        };
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        BaseQuickAdapter<IndexModels.ItemInfoListDTO.ItemContentListDTO, BaseViewHolder> xibaoadaps = new BaseQuickAdapter<IndexModels.ItemInfoListDTO.ItemContentListDTO, BaseViewHolder>(R.layout.listviewindex, item.getItemContentList()) {
            @Override
            protected void convert(BaseViewHolder helper, IndexModels.ItemInfoListDTO.ItemContentListDTO items) {
                RoundedImageView headurldata = helper.getView(R.id.headurldata);
                // The image path from the entry is appended to the server base address before
                // Glide loads it into the round image.
                Glide.with(mContext).load("https://m.app-server.example"+items.getNewsHead()).into(headurldata);
                TextView tv_namess = helper.getView(R.id.tv_namess);
                tv_namess.setText(items.getTitle());
                TextView datetime = helper.getView(R.id.datetime);
                datetime.setText(items.getCreatetime());
                TextView danyuan = helper.getView(R.id.danyuan);
                // For "认购客户" rows, fhnum is a JSON object parsed into Valbean, and B and C are
                // shown plus one; for example a="3", b="0", c="4", d="02", area="89" reads
                // "3号楼1单元5楼02号房89㎡". Every other row shows the sub name, a dash and the price
                // followed by "元".
                if ((items.getNewsType() != null) && (!items.getNewsType().equals("")) && items.getNewsType().equals("认购客户")){
                    Valbean base = JSON.parseObject(items.getFhnum(), Valbean.class);
                    String fhnum = Integer.valueOf(base.getA())+"号楼"+
                            String.valueOf(Integer.valueOf(base.getB())+1)+"单元"+
                            (Integer.valueOf(base.getC())+1)+"楼"+
                            base.getD()+"号房"+
                            base.getArea()+"㎡";
                    danyuan.setText(fhnum);
                }else{
                    danyuan.setText(items.getNewsNameSub()+"-"+items.getRenchouPrice()+"元");
                }

                TextView datatype = helper.getView(R.id.datatype);
                // The white color set first is replaced by the drawable set right after it, so the
                // drawable alone decides how the tag looks.
                if ("认购客户".equals(items.getNewsType())){
                    datatype.setText("认购");
                    datatype.setBackgroundColor(Color.parseColor("#ffffff"));
                    datatype.setBackgroundResource(R.drawable.topline);
                }else{
                    datatype.setText("认筹");
                    datatype.setBackgroundColor(Color.parseColor("#ffffff"));
                    datatype.setBackgroundResource(R.drawable.tagstyle);
                }
                TextView clickevent = helper.getView(R.id.clickevent);
                // The like count lives only in this TextView's text; the callbacks below read it
                // back, change it and write it again, so it must stay a plain integer string.
                clickevent.setText(String.valueOf(items.getType()));
                LinearLayout clickev = helper.getView(R.id.clickev);
                clickev.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.isPressed()){
                            // clickcoll reports the server's answer through one of three
                            // callbacks; when clickcoll sends nothing, none of them runs and the
                            // count stays as it is.
                            clickcoll(items.getUuid(), items.getCustomId(), new HomeActivity.events() {
                                //点赞成功
                                @Override
                                public void success(boolean is) {
                                    // success adds one, so a count showing "5" becomes "6".
                                    int num =Integer.valueOf(clickevent.getText().toString().trim());
                                    num++;
                                    clickevent.setText(String.valueOf(num));
                                }
                                //取消点赞
                                @Override
                                public void error() {
                                    // error subtracts one and clamps at zero, so "0" stays "0"
                                    // rather than becoming "-1".
                                    int num =Integer.valueOf(clickevent.getText().toString().trim());
                                    num--;
                                    if (num<0){
                                        clickevent.setText(String.valueOf(0));
                                    }else{
                                        clickevent.setText(String.valueOf(num));
                                    }
                                }

                                //点赞失败
                                @Override
                                public void failed() {
                                    // failed leaves the count unchanged and only tells the user to
                                    // retry later.
                                    Toast.makeText(Mcontext,"超时,请稍后重试",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });

            }
        };
        xibaoadaps.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Admin "1" may open any row. Any other user may open only rows whose createId
                // equals their own uuid; otherwise a dialog explains that only their own customers
                // can be viewed. The detail screen gets type "5" for "认购客户" rows, "4" for all
                // others, and the row's customId as uuid.
                List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
                if (user.get(0).getAdmin().equals("1")){
                    Intent start = new Intent(mContext,UserDateilActivity.class);
                    start.putExtra("title","客户详情");
                    if ("认购客户".equals(item.getItemContentList().get(position).getNewsType())){
                        start.putExtra("type","5");
                    }else{
                        start.putExtra("type","4");
                    }
                    start.putExtra("uuid",item.getItemContentList().get(position).getCustomId());
                    mContext.startActivity(start);

                }else if (user.get(0).getUuid().equals(item.getItemContentList().get(position).getCreateId())){
                    Intent start = new Intent(mContext,UserDateilActivity.class);
                    start.putExtra("title","客户详情");
                    if ("认购客户".equals(item.getItemContentList().get(position).getNewsType())){
                        start.putExtra("type","5");
                    }else{
                        start.putExtra("type","4");
                    }
                    start.putExtra("uuid",item.getItemContentList().get(position).getCustomId());
                    mContext.startActivity(start);
                }else{
                    // Both dialog buttons only dismiss it; the text-input callback does nothing.
                    new CommomDialog(mContext, R.style.dialog,"只能查看本人的客户信息", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onClick(String content, boolean confirm) {

                        }
                    }).setTitle("提示").setPositiveButton("好的").show();
                }

            }
        });
        mRecyclerView.setAdapter(xibaoadaps);


        // Shown by the inner adapter when the content list is empty. The pattern prints year,
        // month, day and the full weekday name in the device's default locale.
        View empty = LayoutInflater.from(mContext).inflate(R.layout.empty_xibao, null, false);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 EEEE");
        Date date = new Date(System.currentTimeMillis());
        TextView tv_namess = empty.findViewById(R.id.tv_namess);
        tv_namess.setText("今天是"+simpleDateFormat.format(date));
        xibaoadaps.setEmptyView(empty);
    }


    /**
     * Sends one like toggle for an entry. Nothing is sent and no callback runs when no user is
     * stored, the user has no uuid, or AppApplication.project_uuid is null or empty.
     */
    public void clickcoll(String uuid, String custom_id, HomeActivity.events ev) {
        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        if (user.size()==0){

        }else if(user.get(0).getUuid()==null){

        }else if((AppApplication.project_uuid==null) || (AppApplication.project_uuid.equals(""))){

        }else{
            // Every identity parameter comes from the first stored user, alongside the entry's
            // uuid, its customer id and the current project.
            OkHttpUtils.post()
                    .url("https://m.app-server.example/api/Appapi/colles")
                    .addParams("common_id", user.get(0).getCommon_id())
                    .addParams("xibao_uuid", uuid)
                    .addParams("custom_id", custom_id)
                    .addParams("admin", user.get(0).getAdmin())
                    .addParams("create_id", user.get(0).getUuid())
                    .addParams("usertype", user.get(0).getUserType())
                    .addParams("project_uuid", AppApplication.project_uuid)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A transport failure calls failed, which in typec shows its own
                            // toast, and then shows a second toast here.
                            ev.failed();
                            Toast.makeText(mContext,"超时,请重试",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("A=response=",response+"=《response》");
                            // Code 200 maps to success (count up) and 406 to error (count down);
                            // any other code maps to failed, which leaves the count unchanged.
                            ServerData data = JSON.parseObject(response, ServerData.class);
                            if (data.getCode() == 200) {
                                ev.success(true);
                            } else if (data.getCode() == 406) {
                                ev.error();
                            }else{
                                ev.failed();
                            }
                        }
                    });
        }
    }

    public void typef(BaseViewHolder helper, IndexModels.ItemInfoListDTO item, String type){
        TextView tv_headname = helper.getView(R.id.tv_headname);
        // Like typed, the title is fixed and the right-hand link opens NowActivity with no extras.
        tv_headname.setText("工作日报");
        TextView right_headname = helper.getView(R.id.right_headname);
        if (type.equals("F")){
            right_headname.setText("全部日志");
        }
        right_headname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isPressed()){
                    Intent start = new Intent(mContext, NowActivity.class);
                    mContext.startActivity(start);
                }
            }
        });
    }

    /**
     * Binds the two buttons of the clock-in section; neither reads the item, and each opens its
     * own screen on a real press.
     */
    public void typeg(BaseViewHolder helper, IndexModels.ItemInfoListDTO item, String type){
        TextView startdata = helper.getView(R.id.startdata);
        TextView opendaka = helper.getView(R.id.opendaka);

        startdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isPressed()){
                    Intent start = new Intent(mContext, OtherActivity.class);
                    mContext.startActivity(start);
                }
            }
        });

        opendaka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isPressed()){
                    Intent start = new Intent(mContext, LocationActivity.class);
                    mContext.startActivity(start);
                }
            }
        });

    }

    /**
     * Picks one of two inner lists using the first stored user's admin flag. Admins get one
     * headitem row per entry with an unread badge and a link to NowActivity. Everyone else gets
     * one dakaitem row per entry, whose text and click target depend on the entry's customId.
     */
    public void typeh(BaseViewHolder helper, IndexModels.ItemInfoListDTO item, String type){

        List<loginBean> main_user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        RecyclerView mRecyclerView = helper.getView(R.id.rexyleviews);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        if ((main_user.get(0).getAdmin() != null) && (!main_user.get(0).getAdmin().equals("")) && (main_user.get(0).getAdmin().equals("1"))){
            BaseQuickAdapter<IndexModels.ItemInfoListDTO.ItemContentListDTO, BaseViewHolder> listadata = new BaseQuickAdapter<IndexModels.ItemInfoListDTO.ItemContentListDTO, BaseViewHolder>(R.layout.headitem, item.getItemContentList()) {
                @Override
                protected void convert(BaseViewHolder helper, IndexModels.ItemInfoListDTO.ItemContentListDTO items) {
                    TextView type_tvname = helper.getView(R.id.type_tvname);
                    type_tvname.setText(items.getTitle());

                    TextView tv_content = helper.getView(R.id.tv_content);
                    // Line breaks are removed so the summary stays on one line; a null sub name
                    // shows the welcome text instead.
                    if (items.getNewsNameSub() != null){
                        tv_content.setText(items.getNewsNameSub().replace("\n", ""));
                    }else{
                        tv_content.setText("欢迎加入我们优秀团队");
                    }

                    TextView times = helper.getView(R.id.times);
                    times.setText(items.getCreatetime());

                    RoundedImageView headurl = helper.getView(R.id.headurl);
                    Glide.with(mContext).load("https://m.app-server.example" + items.getNewsHead()).into(headurl);

                    RelativeLayout msgviews = helper.getView(R.id.msgviews);
                    TextView msgcount = helper.getView(R.id.msgcount);
                    // Here newsType holds a count and must be digits when present: a positive
                    // number shows the badge with that number, while null, empty, zero or less
                    // hides the badge.
                    if ((items.getNewsType() != null) && (!items.getNewsType().equals("")) && (Integer.valueOf(items.getNewsType())>0)){
                        msgviews.setVisibility(View.VISIBLE);
                        msgcount.setText(items.getNewsType());
                    }else{
                        msgviews.setVisibility(View.GONE);
                        msgcount.setText("-");
                    }
                }
            };

            listadata.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Passes the entry's uuid under the key "data" to NowActivity.
                    Intent start = new Intent(mContext, NowActivity.class);
                    start.putExtra("data",item.getItemContentList().get(position).getUuid());
                    mContext.startActivity(start);
                }
            });
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setAdapter(listadata);

            // When the list is empty, the message starts with the current time in HH:mm, e.g.
            // "现在是08:45", and ends with one of two phrases chosen by Timeuni.isup().
            View empty = LayoutInflater.from(mContext).inflate(R.layout.emptymsg, null, false);
            TextView tv_namess = empty.findViewById(R.id.tv_namess);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            Date date = new Date(System.currentTimeMillis());
            if (Timeuni.isup()){
                tv_namess.setText("现在是"+simpleDateFormat.format(date)+"，还没到上班时间");
            }else {
                tv_namess.setText("现在是"+simpleDateFormat.format(date)+"，你还没有打卡");
            }
            listadata.setEmptyView(empty);

        }else{
            BaseQuickAdapter<IndexModels.ItemInfoListDTO.ItemContentListDTO, BaseViewHolder> listadata = new BaseQuickAdapter<IndexModels.ItemInfoListDTO.ItemContentListDTO, BaseViewHolder>(R.layout.dakaitem, item.getItemContentList()) {
                @Override
                protected void convert(BaseViewHolder helper, IndexModels.ItemInfoListDTO.ItemContentListDTO items) {
                    ImageView dakaicon = helper.getView(R.id.dakaicon);
                    TextView daka_title = helper.getView(R.id.daka_title);
                    TextView field_texta = helper.getView(R.id.field_texta);
                    TextView field_textb = helper.getView(R.id.field_textb);
                    // Both fields are made visible again on every bind, because RecyclerView
                    // reuses row views and the "10" case hides field_texta.
                    field_texta.setVisibility(View.VISIBLE);
                    field_textb.setVisibility(View.VISIBLE);
                    // A null customId returns before any text or icon is set on the row.
                    if (items.getCustomId() == null){
                        return;
                    }
                    // customId picks the icon, the title prefix and the meaning of newsNameSub and
                    // newsHead; for "4" and "5" an empty or null newsHead shows the default note
                    // "正常打卡".
                    if (items.getCustomId().equals("4")){
                        Glide.with(mContext).load(R.drawable.daka_a).into(dakaicon);
                        daka_title.setText("上班打卡  "+items.getCreatetime());
                        field_texta.setText("打卡地点："+items.getNewsNameSub());
                        if ((items.getNewsHead()==null) || items.getNewsHead().equals("") ){
                            field_textb.setText("打卡说明：正常打卡");
                        }else {
                            field_textb.setText("打卡说明："+items.getNewsHead());
                        }
                    }
                    if (items.getCustomId().equals("5")){
                        Glide.with(mContext).load(R.drawable.daka_a).into(dakaicon);
                        daka_title.setText("下班打卡  "+items.getCreatetime());
                        field_texta.setText("打卡地点："+items.getNewsNameSub());
                        if ((items.getNewsHead()==null) || items.getNewsHead().equals("") ){
                            field_textb.setText("打卡说明：正常打卡");
                        }else {
                            field_textb.setText("打卡说明："+items.getNewsHead());
                        }
                    }
                    if (items.getCustomId().equals("6")){
                        Glide.with(mContext).load(R.drawable.daka_c).into(dakaicon);
                        daka_title.setText("接待客户  "+items.getCreatetime());
                        field_texta.setText("接待客户："+items.getNewsNameSub());
                        field_textb.setText("接待记录："+items.getNewsHead());
                    }
                    if (items.getCustomId().equals("7")){
                        Glide.with(mContext).load(R.drawable.daka_b).into(dakaicon);
                        daka_title.setText("回访客户  "+items.getCreatetime());
                        field_texta.setText("回访客户："+items.getNewsNameSub());
                        field_textb.setText("回访记录："+items.getNewsHead());
                    }
                    if (items.getCustomId().equals("8")){
                        Glide.with(mContext).load(R.drawable.daka_g).into(dakaicon);
                        daka_title.setText("新增客户  "+items.getCreatetime());
                        field_texta.setText("新增客户："+items.getNewsNameSub());
                        field_textb.setText("客户来源："+items.getNewsHead());
                    }
                    if (items.getCustomId().equals("9")){
                        Glide.with(mContext).load(R.drawable.daka_h).into(dakaicon);
                        daka_title.setText("维护客户  "+items.getCreatetime());
                        field_texta.setText("维护客户："+items.getNewsNameSub());
                        field_textb.setText("维护说明："+items.getNewsHead());
                    }
                    if (items.getCustomId().equals("10")){
                        Glide.with(mContext).load(R.drawable.daka_f).into(dakaicon);
                        daka_title.setText("其他工作  "+items.getCreatetime());
                        // Only this case hides the first field and puts the whole description into
                        // the second one.
                        field_texta.setVisibility(View.GONE);
                        field_textb.setText("其他工作:"+items.getNewsHead());
                    }

                    if (items.getCustomId().equals("11")){
                        Glide.with(mContext).load(R.drawable.daka_e).into(dakaicon);
                        daka_title.setText("认购客户  "+items.getCreatetime());
                        field_texta.setText("成交客户："+items.getNewsNameSub());
                        // newsHead is parsed as a Valbean and formatted like typec's fhnum, with B
                        // and C shown plus one. A parse or number error in this block falls back
                        // to "成交楼号：无".
                        try{
                            Valbean base = JSON.parseObject(items.getNewsHead().toString(), Valbean.class);
                            TextView rengoulouhao = helper.getView(R.id.rengoulouhao);
                            field_textb.setText("成交楼号："+Integer.valueOf(base.getA())+"号楼"+
                                    String.valueOf(Integer.valueOf(base.getB())+1)+"单元"+
                                    (Integer.valueOf(base.getC())+1)+"楼"+
                                    base.getD()+"号房 "+
                                    base.getArea()+"㎡");
                        }catch (Exception e){
                            field_textb.setText("成交楼号：无");
                        }

                    }
                    if (items.getCustomId().equals("12")){
                        Glide.with(mContext).load(R.drawable.daka_h).into(dakaicon);
                        daka_title.setText("认筹客户  "+items.getCreatetime());
                        field_texta.setText("认筹客户："+items.getNewsNameSub());
                        field_textb.setText("认筹金额："+items.getNewsHead());
                    }
                    if (items.getCustomId().equals("13")){
                        Glide.with(mContext).load(R.drawable.daka_h).into(dakaicon);
                        daka_title.setText("认购转办理中客户  "+items.getCreatetime());
                        field_texta.setText("办理客户："+items.getNewsNameSub());
                        // For "13" and "14", an empty or null newsHead shows "暂无" instead of the
                        // value.
                        if ((items.getNewsHead() != null) && (!items.getNewsHead().equals(""))){
                            field_textb.setText("首期付款："+items.getNewsHead()+"元");
                        }else{
                            field_textb.setText("首期付款："+"暂无");
                        }
                    }

                    if (items.getCustomId().equals("14")){
                        Glide.with(mContext).load(R.drawable.daka_h).into(dakaicon);
                        daka_title.setText("办理中转完毕客户  "+items.getCreatetime());
                        field_texta.setText("完毕客户："+items.getNewsNameSub());
                        if ((items.getNewsHead() != null) && (!items.getNewsHead().equals(""))){
                            field_textb.setText("辅助说明："+items.getNewsHead());
                        }else {
                            field_textb.setText("辅助说明："+"暂无");
                        }
                    }
                }
            };

            listadata.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opens the customer detail screen with the entry's timeout value as the
                    // customer uuid. The type extra follows customId: "6", "7" and "8" give "0",
                    // "14" gives "7", "13" gives "6", "24" and "30" give "8", "11" gives "5" and
                    // "12" gives "4". Any other code, such as "4" or "10", does nothing on click.
                    if ((item.getItemContentList().get(position).getCustomId() != null) && (!item.getItemContentList().get(position).getCustomId().equals("none"))){
                        if (item.getItemContentList().get(position).getCustomId().equals("6")){
                            Intent start = new Intent(mContext,UserDateilActivity.class);
                            start.putExtra("title","客户详情");
                            start.putExtra("type","0");
                            start.putExtra("uuid",item.getItemContentList().get(position).getTimeout());
                            mContext.startActivity(start);
                        }else if (item.getItemContentList().get(position).getCustomId().equals("7")){
                            Intent start = new Intent(mContext,UserDateilActivity.class);
                            start.putExtra("title","客户详情");
                            start.putExtra("type","0");
                            start.putExtra("uuid",item.getItemContentList().get(position).getTimeout());
                            mContext.startActivity(start);
                        }else if (item.getItemContentList().get(position).getCustomId().equals("8")){
                            Intent start = new Intent(mContext,UserDateilActivity.class);
                            start.putExtra("title","客户详情");
                            start.putExtra("type","0");
                            start.putExtra("uuid",item.getItemContentList().get(position).getTimeout());
                            mContext.startActivity(start);
                        }else if (item.getItemContentList().get(position).getCustomId().equals("14")){
                            Intent start = new Intent(mContext,UserDateilActivity.class);
                            start.putExtra("title","客户详情");
                            start.putExtra("type","7");
                            start.putExtra("uuid",item.getItemContentList().get(position).getTimeout());
                            mContext.startActivity(start);
                        }else if (item.getItemContentList().get(position).getCustomId().equals("13")){
                            // For "13" the screen opens only when timeout is present and not
                            // "none"; otherwise the click does nothing.
                            if ((item.getItemContentList().get(position).getTimeout() != null) && (!item.getItemContentList().get(position).getTimeout().equals("none"))){
                                Intent start = new Intent(mContext,UserDateilActivity.class);
                                start.putExtra("title","客户详情");
                                start.putExtra("type","6");
                                start.putExtra("uuid",item.getItemContentList().get(position).getTimeout());
                                mContext.startActivity(start);
                            }
                        }else if (item.getItemContentList().get(position).getCustomId().equals("24")){
                            Intent start = new Intent(mContext,UserDateilActivity.class);
                            start.putExtra("title","客户详情");
                            start.putExtra("type","8");
                            start.putExtra("uuid",item.getItemContentList().get(position).getTimeout());
                            mContext.startActivity(start);
                        }else if (item.getItemContentList().get(position).getCustomId().equals("30")){
                            Intent start = new Intent(mContext,UserDateilActivity.class);
                            start.putExtra("title","客户详情");
                            start.putExtra("type","8");
                            start.putExtra("uuid",item.getItemContentList().get(position).getTimeout());
                            mContext.startActivity(start);
                        }else if(item.getItemContentList().get(position).getCustomId().equals("11")){
                            Intent start = new Intent(mContext,UserDateilActivity.class);
                            start.putExtra("title","客户详情");
                            start.putExtra("type","5");
                            start.putExtra("uuid",item.getItemContentList().get(position).getTimeout());
                            mContext.startActivity(start);
                        }else if(item.getItemContentList().get(position).getCustomId().equals("12")){
                            Intent start = new Intent(mContext,UserDateilActivity.class);
                            start.putExtra("title","客户详情");
                            start.putExtra("type","4");
                            start.putExtra("uuid",item.getItemContentList().get(position).getTimeout());
                            mContext.startActivity(start);
                        }
                    }

                }
            });
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setAdapter(listadata);

            View empty = LayoutInflater.from(mContext).inflate(R.layout.emptymsg, null, false);
            TextView tv_namess = empty.findViewById(R.id.tv_namess);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            Date date = new Date(System.currentTimeMillis());
            if (Timeuni.isup()){
                tv_namess.setText("现在是"+simpleDateFormat.format(date)+"，还没到上班时间");
            }else {
                tv_namess.setText("现在是"+simpleDateFormat.format(date)+"，你还没有打卡");
            }
            listadata.setEmptyView(empty);
        }
    }

    /**
     * Builds the news list for this section. Each row shows title, publisher and time, a footer
     * view closes the list, and tapping a row opens NewsDetailActivity with that entry's uuid.
     */
    public void typee(BaseViewHolder helper, IndexModels.ItemInfoListDTO item, String type){
        //新闻公告
        RecyclerView mRecyclerView = helper.getView(R.id.rexyleviews);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        BaseQuickAdapter<IndexModels.ItemInfoListDTO.ItemContentListDTO, BaseViewHolder> mAdapters = new BaseQuickAdapter<IndexModels.ItemInfoListDTO.ItemContentListDTO, BaseViewHolder>(R.layout.news, item.getItemContentList()) {
            @Override
            protected void convert(BaseViewHolder helper, IndexModels.ItemInfoListDTO.ItemContentListDTO items) {
                TextView newsid = helper.getView(R.id.newsid);
                newsid.setText(items.getTitle());

                TextView news_time = helper.getView(R.id.news_time);
                TextView publish = helper.getView(R.id.publish);
                // The publisher text shows the entry's createId as it is stored.
                publish.setText("发布人：" + items.getCreateId());
                news_time.setText("发布时间:" + items.getCreatetime());
            }
        };

        // The footer is inflated without a parent and attached to the inner adapter, so it follows
        // the last news row.
        View bottom = LayoutInflater.from(mContext).inflate(R.layout.botsview, null, false);
        mAdapters.setFooterView(bottom);
        mAdapters.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent start = new Intent(mContext, NewsDetailActivity.class);
                start.putExtra("uuid",item.getItemContentList().get(position).getUuid());
                mContext.startActivity(start);
            }
        });



        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapters);
        // Forces the newly attached adapter to redraw all rows, including the footer just added.
        mAdapters.notifyDataSetChanged();
    }

    private void TypeData(BaseViewHolder helper, IndexBean.ItemInfoListBean item, String type) {

        if (item.getItemContentList() == null || item.getItemContentList().size() <= 0) {

        }else{

        }



    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }



    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
        return 0;
    }
}
