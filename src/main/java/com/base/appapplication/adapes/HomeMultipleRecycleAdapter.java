/*
 * Binds the home screen's list of section beans, taking each row's layout from the id that the
 * bean's getItemType returns. The constructor registers a layout for each id, and convert uses
 * that same id to send each row to one of the type methods. TYPE_B sections get a nested vertical
 * list driven by a new Xiaokongadap over the section's content rows. A click in that list first
 * checks the static AppApplication.project_uuid_pay flag, then either shows a toast or opens
 * MapModeActivity with the row's url and title. TYPE_HOU rows get a fixed strip of sixteen
 * inflated cards.
 */
package com.base.appapplication.adapes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.appapplication.AppApplication;
import com.base.appapplication.PixelTool;
import com.base.appapplication.R;
import com.base.appapplication.group.MapModeActivity;
import com.cavity.uvdialog.Dialog.CommomDialog;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class HomeMultipleRecycleAdapter extends BaseMultiItemQuickAdapter<IndexBean.ItemInfoListBean, BaseViewHolder> implements BaseQuickAdapter.SpanSizeLookup, BaseQuickAdapter.OnItemChildClickListener {

    private int maxHasLoadPosition;
    private IndexBean bannedata;
    /**
     * Mcontext and actview both hold the activity passed to the constructor; typec needs actview
     * for the window manager, while the bind methods use the inherited mContext for inflating
     * views and building layout managers.
     */
    private Context Mcontext;
    private Activity actview;

    private PositionChangedListener listener;

    public void setListener(PositionChangedListener listener) {
        this.listener = listener;

    }

    public HomeMultipleRecycleAdapter(List<IndexBean.ItemInfoListBean> data,Activity activity) {
        super(data);
        this.Mcontext=activity;
        this.actview=activity;
        // Each addItemType pairs an id with the layout inflated for rows of that id; TYPE_LIST and
        // TYPE_A share type_list, and any id that getItemType returns must be registered here to
        // have a layout.
        addItemType(Constant.TYPE_TOP, R.layout.homerecycle_item_spike_content);
        addItemType(Constant.TYPE_LIST, R.layout.type_list);
        addItemType(Constant.TYPE_HOU, R.layout.type_scroller);
        addItemType(Constant.TYPE_A, R.layout.type_list);
        addItemType(Constant.TYPE_B, R.layout.xiaokong);

    }

    public void resetMaxHasLoadPosition() {
        maxHasLoadPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexBean.ItemInfoListBean item) {

        // The ifs are independent, but the five ids are distinct, so at most one branch runs per
        // row; TYPE_A rows reuse typeb with the list layout.
        if(item.getItemType()==Constant.TYPE_TOP){
            typea(helper,item,"a");
        }
        if(item.getItemType()==Constant.TYPE_LIST){
            typeb(helper,item,"b");
        }
        if(item.getItemType()==Constant.TYPE_HOU){
            typec(helper,item,"c");
        }
        if(item.getItemType()==Constant.TYPE_A){
            typeb(helper,item,"d");
        }
        if(item.getItemType()==Constant.TYPE_B){
            typee(helper,item,"e");
        }

    }

    public void typea(BaseViewHolder helper, IndexBean.ItemInfoListBean item,String type){
        TextView view = helper.getView(R.id.textviews) ;
    }
    public void typeb(BaseViewHolder helper, IndexBean.ItemInfoListBean item,String type){
        // Gives the nested list a vertical, non-reversed layout manager on every bind.
        RecyclerView recyclerView = helper.getView(R.id.spike_content_view_list) ;
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
    }
    public void typec(BaseViewHolder helper, IndexBean.ItemInfoListBean item,String type){
        // Reads the display size in pixels into outSize; only its width feeds the views params
        // built below.
        Display display = actview.getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        int x = outSize.x;
        LinearLayout.LayoutParams views = new LinearLayout.LayoutParams(PixelTool.dpToPx(mContext,x), PixelTool.dpToPx(mContext,0));
        views.setMargins(PixelTool.dpToPx(mContext,4),0,PixelTool.dpToPx(mContext,4),14); //设置margin

        LinearLayout viewline = helper.getView(R.id.viewline) ;
        LinearLayout rightview = helper.getView(R.id.rightview) ;
        rightview.setVisibility(View.GONE);
        // Sixteen cards of 100 x 230 dp with 4 dp side margins, so the row takes 16 x 108 = 1728
        // dp of width. The bottom margin of 10 is in raw pixels. A recycled row drops its old cards
        // first.
        viewline.removeAllViews();
        for (int v=0;v<16;v++){
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PixelTool.dpToPx(mContext,100),PixelTool.dpToPx(mContext,230));
            //直接在代码中设置margin
            layoutParams.setMargins(PixelTool.dpToPx(mContext,4),0,PixelTool.dpToPx(mContext,4),10);
            // Inflating with a null root drops the card layout's own root layout attributes, so
            // the explicit params set next decide its size and margins.
            View vi = LayoutInflater.from(mContext).inflate(R.layout.viewgd, null, false);
            vi.setLayoutParams(layoutParams);
            viewline.addView(vi);
        }
    }
    public void typed(BaseViewHolder helper, IndexBean.ItemInfoListBean item,String type){

    }

    public void typee(BaseViewHolder helper, IndexBean.ItemInfoListBean item,String type){
        // Each bind creates a fresh Xiaokongadap and fresh listeners over this section's content
        // rows; the xiaokong id passed in does not set the row layout, since
        // Xiaokongadap.getItemView inflates its own.
        RecyclerView recyclerView = helper.getView(R.id.spike_content_view) ;
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        Xiaokongadap adapter=new Xiaokongadap(R.layout.xiaokong,item.getItemContentList());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The static payment flag is checked before anything else: when it is false, a
                // notice dialog saying the project's usage fee has expired is shown and the click
                // goes no further.
                if(!AppApplication.project_uuid_pay){
                    CommomDialog dialogs = new CommomDialog(mContext,R.style.dialog, "该项目使用费用已到期,移动端暂停使用", new CommomDialog.OnCloseListener(){
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // Both buttons only dismiss the dialog; the text-based onClick
                            // overload does nothing.
                            if (confirm) {
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                        @Override
                        public void onClick(String content, boolean confirm) {

                        }
                    }).setTitle("提示").setPositiveButton("好的");
                    dialogs.show();
                    return;
                }
                // position indexes the same content list the nested adapter was built from, so it
                // names the clicked row; itemTitle "1" is the state Xiaokongadap labels as not yet
                // on sale, and it gets a toast instead of navigation.
                if(item.getItemContentList().get(position).getItemTitle()!=null&&item.getItemContentList().get(position).getItemTitle().equals("1")){
                    Toast.makeText(mContext,"该楼号还未开售",Toast.LENGTH_SHORT).show();
                }else{
                    // Any other state, including a null itemTitle, opens MapModeActivity with the
                    // row's clickUrl as "loudong", its title, and fixed values for the type, data
                    // and custom_id extras.
                    Intent intent=new Intent(mContext, MapModeActivity.class);
                    intent.putExtra("loudong", item.getItemContentList().get(position).getClickUrl());
                    intent.putExtra("title", item.getItemContentList().get(position).getTitle());
                    intent.putExtra("type","look");
                    intent.putExtra("data", "");
                    intent.putExtra("custom_id", "0");
                    mContext.startActivity(intent);
                }
            }
        });
        // The empty view, with its image forced visible, is what the nested list shows when this
        // section has no content rows.
        View empty = LayoutInflater.from(mContext).inflate(R.layout.empty, null, false);
        ImageView emptyid = empty.findViewById(R.id.emptyid) ;
        emptyid.setVisibility(View.VISIBLE);
        adapter.setEmptyView(empty);
    }


    private void TypeData(BaseViewHolder helper, IndexBean.ItemInfoListBean item,String type){
        if(item.getItemContentList()!=null&&item.getItemContentList().size()>0){

        }
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
        return 0;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
