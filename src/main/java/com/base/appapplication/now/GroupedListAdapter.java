/*
 * Shows a list of days as groups of a grouped RecyclerView. Each group has a header with the day's
 * date, at most one child row and a footer. The child row holds a nested vertical RecyclerView
 * whose own adapter lists every entry of that day, choosing an icon and two text lines by the
 * entry's event tag. Tapping an entry reads the first row of the local user table and then either
 * opens a customer detail screen, with a type extra chosen by the tag, or shows a dialog refusing
 * access; the choice depends on that row's admin flag and on who created the entry. The day list
 * is the state that all binding and click code reads, and setItem and clear replace or empty it
 * and then ask the base adapter to refresh.
 */
package com.base.appapplication.now;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.apkfuns.logutils.LogUtils;
import com.base.appapplication.R;
import com.base.appapplication.UserDateilActivity;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.location.Datebean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.utils.Valbean;
import com.bumptech.glide.Glide;
import com.cavity.uvdialog.Dialog.CommomDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Groups map one-to-one to entries of the day list: the library asks the overrides below for
 * counts and layouts, then calls the bind methods for each header, child and footer.
 */
public class GroupedListAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Held by reference, because the constructor and setItem store the list they are given without
     * copying it, so clear also empties the list the caller passed in.
     */
    private List<Datebean.DataBean.DatabaseBean> item = new ArrayList<>();

    /**
     * The same context passed to the base constructor; here it is used only to build the nested
     * list's layout manager.
     */
    public Context contexts;

    public GroupedListAdapter(Context context, List<Datebean.DataBean.DatabaseBean> item) {
        super(context);
        this.contexts = context;
        this.item = item;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, so the library binds nothing.
        return item == null ? 0 : item.size();
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // A day gets at most one child because all of its entries are drawn inside a single nested
        // list. A day with 3 entries returns 1 and a day with 0 entries returns 0, and in that
        // case its header shows the empty marker instead.
        List<Datebean.DataBean.DatabaseBean.BaseBean> ch = item.get(groupPosition).getBase();
        if (ch.size() == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Empties the current list in place rather than replacing the reference, then refreshes the
     * whole grouped view.
     */
    public void clear() {
        this.item.clear();
        notifyDataChanged();
    }

    /**
     * Replaces the reference, so every bind and click that runs afterwards indexes into the new
     * list, because each lookup goes through this field.
     */
    public void setItem(List<Datebean.DataBean.DatabaseBean> item) {
        this.item = item;
        notifyDataChanged();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group has a header, empty days included, because the header carries both the date
        // and the empty marker.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        // Every group also gets a footer, and its bind method below fills in nothing.
        return true;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        // All headers share one layout whatever the view type, and the footer and child layouts
        // below work the same way.
        return R.layout.adapter_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.adapter_footer;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.adapter_child;
    }

    public String empty = "暂无数据";

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // The date string goes straight into tv_header. The emptyid block is shown only when the
        // day has no entries, which is exactly when getChildrenCount returns 0 and no child row is
        // drawn.
        final Datebean.DataBean.DatabaseBean day = item.get(groupPosition);
        holder.setText(R.id.tv_header, day.getDate());
        LinearLayout emptyid = holder.get(R.id.emptyid);
        if (item.get(groupPosition).getBase().size() == 0) {
            emptyid.setVisibility(View.VISIBLE);
        } else {
            emptyid.setVisibility(View.GONE);
        }
    }

    /**
     * The footer layout is shown as inflated, with no data bound to it.
     */
    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    /**
     * Called only for the single child of a day that has entries. A new layout manager and a new
     * inner adapter are built on every bind, so the nested list is rebuilt from the day's current
     * entry list each time this row is bound.
     */
    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        RecyclerView rvPackData = holder.get(R.id.recylechibase);
        rvPackData.setVisibility(View.VISIBLE);
        // Logging only; these calls change no state.
        LogUtils.e("定位头部数据=>" + groupPosition);
        LogUtils.e("定位数据index=>" + childPosition);
        LogUtils.e("数据位置=>" + item.get(childPosition).getItem());
        LogUtils.e("定位数据=>" + item.get(groupPosition).getBase().size());
        rvPackData.setLayoutManager(new LinearLayoutManager(contexts, RecyclerView.VERTICAL, false));
        // The inner adapter is handed the day's entry list itself, so it draws one dakaitem row
        // per entry of this group. Inside convert, the parameter named item is a single entry and
        // hides the outer day-list field.
        BaseQuickAdapter<Datebean.DataBean.DatabaseBean.BaseBean, com.chad.library.adapter.base.BaseViewHolder> adapter = new BaseQuickAdapter<Datebean.DataBean.DatabaseBean.BaseBean, com.chad.library.adapter.base.BaseViewHolder>(R.layout.dakaitem, item.get(groupPosition).getBase()) {
            @Override
            protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, Datebean.DataBean.DatabaseBean.BaseBean item) {
                // Views of one dakaitem row: each tag branch below fills the icon, the title line
                // and the two text lines.
                ImageView dakaicon = helper.getView(R.id.dakaicon);
                TextView daka_title = helper.getView(R.id.daka_title);
                TextView field_texta = helper.getView(R.id.field_texta);
                TextView field_textb = helper.getView(R.id.field_textb);
                // Row views are reused by the inner adapter, so both text lines are made visible
                // again on every bind.
                field_texta.setVisibility(View.VISIBLE);
                field_textb.setVisibility(View.VISIBLE);
                // Each tag sets the icon, title and texts for its own row. A null tag, or one
                // matching none of these branches, sets nothing, so the row keeps whatever the view
                // already held.
                if (item.getEvent_tag() == null) {
                    return;
                }
                // The tag checks are separate ifs rather than an else chain, but each one compares
                // against a different string, so at most one runs per row. Each title joins a
                // fixed label and the entry's createtime with two spaces between them. Tags 4 and
                // 5 are start-of-work and end-of-work clock-ins: the first line shows the address,
                // and the second shows the remark or a fixed normal-clock-in label when the remark
                // is null or empty.
                if (item.getEvent_tag().equals("4")) {
                    Glide.with(mContext).load(R.drawable.daka_a).into(dakaicon);
                    daka_title.setText("上班打卡" + "  " + item.getCreatetime());
                    field_texta.setText("打卡地点：" + item.getAddress());
                    if (item.getRemake() == null || item.getRemake().equals("")) {
                        field_textb.setText("打卡说明：" + "正常打卡");
                    } else {
                        field_textb.setText("打卡说明：" + item.getRemake());
                    }
                }
                // Same layout as tag 4, with the end-of-work title.
                if (item.getEvent_tag().equals("5")) {
                    Glide.with(mContext).load(R.drawable.daka_a).into(dakaicon);
                    daka_title.setText("下班打卡" + "  " + item.getCreatetime());
                    field_texta.setText("打卡地点：" + item.getAddress());
                    if (item.getRemake() == null || item.getRemake().equals("")) {
                        field_textb.setText("打卡说明：" + "正常打卡");
                    } else {
                        field_textb.setText("打卡说明：" + item.getRemake());
                    }
                }
                // For tags 6, 7, 8 and 9 the address field fills the customer line and the remark
                // is printed as is, with no fallback for a null or empty value.
                if (item.getEvent_tag().equals("7")) {
                    Glide.with(mContext).load(R.drawable.daka_c).into(dakaicon);
                    daka_title.setText("接待客户" + "  " + item.getCreatetime());
                    field_texta.setText("接待客户：" + item.getAddress());
                    field_textb.setText("接待记录：" + item.getRemake());
                }
                if (item.getEvent_tag().equals("6")) {
                    Glide.with(mContext).load(R.drawable.daka_b).into(dakaicon);
                    daka_title.setText("回访客户" + "  " + item.getCreatetime());
                    field_texta.setText("回访客户：" + item.getAddress());
                    field_textb.setText("回访记录：" + item.getRemake());
                }
                if (item.getEvent_tag().equals("8")) {
                    Glide.with(mContext).load(R.drawable.daka_g).into(dakaicon);
                    daka_title.setText("新增客户" + "  " + item.getCreatetime());
                    field_texta.setText("新增客户：" + item.getAddress());
                    field_textb.setText("客户来源：" + item.getRemake());
                }
                if (item.getEvent_tag().equals("9")) {
                    Glide.with(mContext).load(R.drawable.daka_h).into(dakaicon);
                    daka_title.setText("维护客户" + "  " + item.getCreatetime());
                    field_texta.setText("维护客户：" + item.getAddress());
                    field_textb.setText("维护说明：" + item.getRemake());
                }
                // Tag 10 hides the first text line, which is why both lines are made visible again
                // at the top of every bind.
                if (item.getEvent_tag().equals("10")) {
                    Glide.with(mContext).load(R.drawable.daka_f).into(dakaicon);
                    daka_title.setText("其他工作" + "  " + item.getCreatetime());
                    field_texta.setVisibility(View.GONE);
                    field_textb.setText("其他工作:" + item.getRemake());
                }
                // Tags 13 and 14 fall back to a fixed placeholder when the remark is null or
                // empty, as tags 4 and 5 do.
                if (item.getEvent_tag().equals("13")) {
                    Glide.with(mContext).load(R.drawable.daka_h).into(dakaicon);
                    daka_title.setText("认购转办理中" + "  " + item.getCreatetime());
                    field_texta.setText("办理客户：" + item.getAddress());
                    if (item.getRemake() == null || item.getRemake().equals("")) {
                        field_textb.setText("首期付款：" + "暂无");
                    } else {
                        field_textb.setText("首期付款：" + item.getRemake());
                    }
                }
                if (item.getEvent_tag().equals("14")) {
                    Glide.with(mContext).load(R.drawable.daka_h).into(dakaicon);
                    daka_title.setText("办理中转完毕客户" + "  " + item.getCreatetime());
                    field_texta.setText("完毕客户：" + item.getAddress());
                    if (item.getRemake() == null || item.getRemake().equals("")) {
                        field_textb.setText("辅助说明：" + "暂无");
                    } else {
                        field_textb.setText("辅助说明：" + item.getRemake());
                    }
                }
                // For tag 11 the remark is expected to be JSON describing the unit that was sold.
                if (item.getEvent_tag().equals("11")) {
                    Glide.with(mContext).load(R.drawable.daka_e).into(dakaicon);
                    daka_title.setText("认购客户" + "  " + item.getCreatetime());
                    field_texta.setText("成交客户：" + item.getAddress());
                    try {
                        // Any failure in this block lands in the catch and shows the raw remark
                        // instead. That covers a null remark, text that does not parse into
                        // Valbean, and a value that Integer.valueOf rejects.
                        Valbean valbean = JSON.parseObject(item.getRemake().toString(), Valbean.class);
                        TextView rengoulouhao = helper.getView(R.id.rengoulouhao);
                        // A and D are shown as stored, while B and C each get 1 added before
                        // display. Example: a=5, b=0, c=2, d=301, area=89 gives building 5, unit
                        // 1, floor 3, room 301, 89 ㎡.
                        field_textb.setText("成交楼号：" + Integer.valueOf(valbean.getA()) + "号楼" + String.valueOf(Integer.valueOf(valbean.getB()) + 1) + "单元" + String.valueOf(Integer.valueOf(valbean.getC()) + 1) + "楼" + valbean.getD() + "号房 " + valbean.getArea() + "㎡");
                    } catch (Exception e) {
                        field_textb.setText("成交楼号：" + item.getRemake());
                    }
                }
                // Tag 12 prints the remark as the amount line, with no fallback for a null or
                // empty value.
                if (item.getEvent_tag().equals("12")) {
                    Glide.with(mContext).load(R.drawable.daka_h).into(dakaicon);
                    daka_title.setText("认筹客户" + "  " + item.getCreatetime());
                    field_texta.setText("认筹客户：" + item.getAddress());
                    field_textb.setText("认筹金额：" + item.getRemake());
                }
            }
        };
        // Taps are resolved against the outer day list. The lookup uses the groupPosition captured
        // when this child was bound and position, which is the row index inside the nested list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Entries with no tag or no customer id are ignored before the user table is read,
                // so tapping them does nothing for any user.
                if (item.get(groupPosition).getBase().get(position).getEvent_tag() == null) {
                    return;
                }
                if (item.get(groupPosition).getBase().get(position).getCustom_id() == null) {
                    return;
                }
                // The first row of the local user table supplies the admin flag and the uuid
                // compared below, so this path needs at least one stored row.
                List<loginBean> users = DBMangeUser.get().getUserdatabaseDao().loadAll();
                // An admin flag of "1" lets the tap open the customer for any entry, whoever
                // created it. Any other value limits taps to entries whose create_id matches this
                // user.
                if (users.get(0).getAdmin().equals("1")) {
                    // A custom_id of "none" means the entry has no linked customer, so the tap
                    // opens nothing. The "type" extra depends on the tag: 6, 7 and 8 give "0", 11
                    // gives "5", 12 gives "4", 13 gives "6", 14 gives "7", and 24 and 30 give "8".
                    if (item.get(groupPosition).getBase().get(position).getEvent_tag().equals("6")&&!item.get(groupPosition).getBase().get(position).getCustom_id().equals("none")) {
                        Intent in = new Intent(mContext, UserDateilActivity.class);
                        in.putExtra("title", "客户详情");
                        in.putExtra("type", "0");
                        in.putExtra("uuid", item.get(groupPosition).getBase().get(position).getCustom_id());
                        mContext.startActivity(in);
                        return;
                    } else if (item.get(groupPosition).getBase().get(position).getEvent_tag().equals("7")&&!item.get(groupPosition).getBase().get(position).getCustom_id().equals("none")) {
                        Intent in = new Intent(mContext, UserDateilActivity.class);
                        in.putExtra("title", "客户详情");
                        in.putExtra("type", "0");
                        in.putExtra("uuid", item.get(groupPosition).getBase().get(position).getCustom_id());
                        mContext.startActivity(in);
                        return;
                    } else if (item.get(groupPosition).getBase().get(position).getEvent_tag().equals("8")&&!item.get(groupPosition).getBase().get(position).getCustom_id().equals("none")) {
                        Intent in = new Intent(mContext, UserDateilActivity.class);
                        in.putExtra("title", "客户详情");
                        in.putExtra("type", "0");
                        in.putExtra("uuid", item.get(groupPosition).getBase().get(position).getCustom_id());
                        mContext.startActivity(in);
                        return;
                    } else if (item.get(groupPosition).getBase().get(position).getEvent_tag().equals("14")&&!item.get(groupPosition).getBase().get(position).getCustom_id().equals("none")) {
                        Intent in = new Intent(mContext, UserDateilActivity.class);
                        in.putExtra("title", "客户详情");
                        in.putExtra("type", "7");
                        in.putExtra("uuid", item.get(groupPosition).getBase().get(position).getCustom_id());
                        mContext.startActivity(in);
                        return;
                    } else if (item.get(groupPosition).getBase().get(position).getEvent_tag().equals("24")&&!item.get(groupPosition).getBase().get(position).getCustom_id().equals("none")) {
                        Intent in = new Intent(mContext, UserDateilActivity.class);
                        in.putExtra("title", "客户详情");
                        in.putExtra("type", "8");
                        in.putExtra("uuid", item.get(groupPosition).getBase().get(position).getCustom_id());
                        mContext.startActivity(in);
                        return;
                    } else if (item.get(groupPosition).getBase().get(position).getEvent_tag().equals("30")&&!item.get(groupPosition).getBase().get(position).getCustom_id().equals("none")) {
                        Intent in = new Intent(mContext, UserDateilActivity.class);
                        in.putExtra("title", "客户详情");
                        in.putExtra("type", "8");
                        in.putExtra("uuid", item.get(groupPosition).getBase().get(position).getCustom_id());
                        mContext.startActivity(in);
                        return;
                    } else if (item.get(groupPosition).getBase().get(position).getEvent_tag().equals("11")&&!item.get(groupPosition).getBase().get(position).getCustom_id().equals("none")) {
                        Intent in = new Intent(mContext, UserDateilActivity.class);
                        in.putExtra("title", "客户详情");
                        in.putExtra("type", "5");
                        in.putExtra("uuid", item.get(groupPosition).getBase().get(position).getCustom_id());
                        mContext.startActivity(in);
                        return;
                    } else if (item.get(groupPosition).getBase().get(position).getEvent_tag().equals("13")&&!item.get(groupPosition).getBase().get(position).getCustom_id().equals("none")) {
                        Intent in = new Intent(mContext, UserDateilActivity.class);
                        in.putExtra("title", "客户详情");
                        in.putExtra("type", "6");
                        in.putExtra("uuid", item.get(groupPosition).getBase().get(position).getCustom_id());
                        mContext.startActivity(in);
                        return;
                    } else if (item.get(groupPosition).getBase().get(position).getEvent_tag().equals("12")&&!item.get(groupPosition).getBase().get(position).getCustom_id().equals("none")) {
                        Intent in = new Intent(mContext, UserDateilActivity.class);
                        in.putExtra("title", "客户详情");
                        in.putExtra("type", "4");
                        in.putExtra("uuid", item.get(groupPosition).getBase().get(position).getCustom_id());
                        mContext.startActivity(in);
                        return;
                    }
                } else {
                    // Non-admin path: the stored uuid must equal the entry's create_id, and a null
                    // create_id never matches.
                    String ids = users.get(0).getUuid();
                    // When the ids differ, the dialog below is shown whatever the tag, even for
                    // tags that would open nothing and for a custom_id of none.
                    if (ids.equals(item.get(groupPosition).getBase().get(position).getCreate_id())) {
                        // Same tag-to-type mapping as the admin branch, in a different order.
                        // Other tags, such as 4, 5, 9 and 10, open nothing. Tags 24 and 30 are
                        // routed here even though the row drawing has no branch for them, so their
                        // rows keep whatever the reused view held.
                        if (item.get(groupPosition).getBase().get(position).getEvent_tag().equals("6")&&!item.get(groupPosition).getBase().get(position).getCustom_id().equals("none")) {
                            Intent in = new Intent(mContext, UserDateilActivity.class);
                            in.putExtra("title", "客户详情");
                            in.putExtra("type", "0");
                            in.putExtra("uuid", item.get(groupPosition).getBase().get(position).getCustom_id());
                            mContext.startActivity(in);
                            return;
                        } else if (item.get(groupPosition).getBase().get(position).getEvent_tag().equals("7")&&!item.get(groupPosition).getBase().get(position).getCustom_id().equals("none")) {
                            Intent in = new Intent(mContext, UserDateilActivity.class);
                            in.putExtra("title", "客户详情");
                            in.putExtra("type", "0");
                            in.putExtra("uuid", item.get(groupPosition).getBase().get(position).getCustom_id());
                            mContext.startActivity(in);
                            return;
                        } else if (item.get(groupPosition).getBase().get(position).getEvent_tag().equals("8")&&!item.get(groupPosition).getBase().get(position).getCustom_id().equals("none")) {
                            Intent in = new Intent(mContext, UserDateilActivity.class);
                            in.putExtra("title", "客户详情");
                            in.putExtra("type", "0");
                            in.putExtra("uuid", item.get(groupPosition).getBase().get(position).getCustom_id());
                            mContext.startActivity(in);
                            return;
                        } else if (item.get(groupPosition).getBase().get(position).getEvent_tag().equals("13")&&!item.get(groupPosition).getBase().get(position).getCustom_id().equals("none")) {
                            Intent in = new Intent(mContext, UserDateilActivity.class);
                            in.putExtra("title", "客户详情");
                            in.putExtra("type", "6");
                            in.putExtra("uuid", item.get(groupPosition).getBase().get(position).getCustom_id());
                            mContext.startActivity(in);
                            return;
                        } else if (item.get(groupPosition).getBase().get(position).getEvent_tag().equals("14")&&!item.get(groupPosition).getBase().get(position).getCustom_id().equals("none")) {
                            Intent in = new Intent(mContext, UserDateilActivity.class);
                            in.putExtra("title", "客户详情");
                            in.putExtra("type", "7");
                            in.putExtra("uuid", item.get(groupPosition).getBase().get(position).getCustom_id());
                            mContext.startActivity(in);
                            return;
                        } else if (item.get(groupPosition).getBase().get(position).getEvent_tag().equals("24")&&!item.get(groupPosition).getBase().get(position).getCustom_id().equals("none")) {
                            Intent in = new Intent(mContext, UserDateilActivity.class);
                            in.putExtra("title", "客户详情");
                            in.putExtra("type", "8");
                            in.putExtra("uuid", item.get(groupPosition).getBase().get(position).getCustom_id());
                            mContext.startActivity(in);
                            return;
                        } else if (item.get(groupPosition).getBase().get(position).getEvent_tag().equals("30")&&!item.get(groupPosition).getBase().get(position).getCustom_id().equals("none")) {
                            Intent in = new Intent(mContext, UserDateilActivity.class);
                            in.putExtra("title", "客户详情");
                            in.putExtra("type", "8");
                            in.putExtra("uuid", item.get(groupPosition).getBase().get(position).getCustom_id());
                            mContext.startActivity(in);
                            return;
                        } else if (item.get(groupPosition).getBase().get(position).getEvent_tag().equals("11")&&!item.get(groupPosition).getBase().get(position).getCustom_id().equals("none")) {
                            Intent in = new Intent(mContext, UserDateilActivity.class);
                            in.putExtra("title", "客户详情");
                            in.putExtra("type", "5");
                            in.putExtra("uuid", item.get(groupPosition).getBase().get(position).getCustom_id());
                            mContext.startActivity(in);
                            return;
                        } else if (item.get(groupPosition).getBase().get(position).getEvent_tag().equals("12")&&!item.get(groupPosition).getBase().get(position).getCustom_id().equals("none")) {
                            Intent in = new Intent(mContext, UserDateilActivity.class);
                            in.putExtra("title", "客户详情");
                            in.putExtra("type", "4");
                            in.putExtra("uuid", item.get(groupPosition).getBase().get(position).getCustom_id());
                            mContext.startActivity(in);
                            return;
                        }
                    } else {
                        //没有权限点击查看自己的
                        new CommomDialog(mContext, R.style.dialog, "只能查看本人的客户信息", new CommomDialog.OnCloseListener() {
                            // The confirm path and the cancel path both just dismiss the dialog,
                            // so closing it has no other effect.
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    dialog.dismiss();
                                } else {
                                    dialog.dismiss();
                                }
                            }

                            // Required by CommomDialog.OnCloseListener; nothing is done with the
                            // content here.
                            @Override
                            public void onClick(String content, boolean confirm) {

                            }
                        }).setTitle("提示").setPositiveButton("好的").show();

                    }
                }
            }
        });
        // Inflated again on every bind and handed to the inner adapter as its empty view, carrying
        // the same no-data text that the class keeps in its empty field.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.emptymsg, null, false);
        TextView tv_namess = inflate.findViewById(R.id.tv_namess);
        Date date = new Date(System.currentTimeMillis());
        tv_namess.setText("暂无数据");
        adapter.setEmptyView(inflate);
        // Attached last, once the click listener and the empty view are already in place on the
        // adapter.
        rvPackData.setAdapter(adapter);


    }
}
