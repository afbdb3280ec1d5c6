/*
 * Binds each content row into a list entry: the title, a "count/total" label, a progress bar set
 * to their ratio as a percentage, and a building label. That label joins
 * AppApplication.project_name, the title and a state suffix chosen by itemTitle. Rows are inflated
 * from R.layout.xiaoknog by getItemView, whatever layout id the constructor receives.
 */
package com.base.appapplication.adapes;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.appapplication.AppApplication;
import com.base.appapplication.R;
import com.base.appapplication.loading.SegmentProgressBar;
import com.base.appapplication.util.Progess_Cust;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class Xiaokongadap extends BaseQuickAdapter<IndexBean.ItemInfoListBean.ItemContentListBean, BaseViewHolder> {
    public Context Mcontext;
    public SegmentProgressBar segmentProgressBar;

    public Xiaokongadap(int layoutResId, List<IndexBean.ItemInfoListBean.ItemContentListBean> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper,  IndexBean.ItemInfoListBean.ItemContentListBean item) {
        TextView readnum = helper.getView(R.id.readnum) ;

        TextView index_text = helper.getView(R.id.index_text) ;
        index_text.setText(item.getTitle());
        // Float.valueOf throws on null or non-numeric text. A denominator of "0" gives 0 rather than
        // Infinity or NaN. Example: "30" / "120" gives 0.25, so the bar is set to 25.
        float ratio= Float.valueOf(item.getItemRecommendedLanguage())==0?0:Float.valueOf(item.getItemBackgroundImageUrl())/Float.valueOf(item.getItemRecommendedLanguage());
        // Values above 100 pass through unclamped here: "150" over "120" gives 1.25 and a progress
        // of 125.
        float nums=ratio*100;
        readnum.setText(item.getItemBackgroundImageUrl()+"/"+item.getItemRecommendedLanguage());
        Log.e("A=ratio=",""+ratio+"=《ratio》");
        Progess_Cust progess_cust = helper.getView(R.id.progess_cust);
        progess_cust.setProgress(nums);
        TextView building_name = helper.getView(R.id.userdata);
        String state=item.getItemTitle();
        // Reset to dark grey on every bind, because a recycled view may still carry the light grey
        // set for state "1".
        building_name.setTextColor(Color.parseColor("#333333"));
        // The state checks are separate ifs with no else, so a non-null code outside "0" to "4"
        // sets no text and the row keeps the label it showed before.
        if(item.getItemTitle() !=null){
            if(state.equals("0")){
                building_name.setText(AppApplication.project_name+item.getTitle()+"(在售)");
            }
            if(state.equals("1")){
                building_name.setText(AppApplication.project_name+item.getTitle()+"(未开售)");
                building_name.setTextColor(Color.parseColor("#cccccc"));
            }
            if(state.equals("2")){
                building_name.setText(AppApplication.project_name+item.getTitle()+"(认筹)");
            }
            if(state.equals("3")){
                building_name.setText(AppApplication.project_name+item.getTitle()+"(售罄)");
            }
            if(state.equals("4")){
                building_name.setText(AppApplication.project_name+item.getTitle()+"(完结)");
            }
        }else{
            building_name.setText(AppApplication.project_name+item.getTitle()+"(未知)");
        }
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // Inflating with a null parent drops the root's layout attributes from the XML, so the
        // layout manager's default params apply to the row.
        View view=View.inflate(mContext, R.layout.xiaoknog, null);
        return view;
    }

}
