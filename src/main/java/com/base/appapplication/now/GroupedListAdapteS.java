/*
 * Feeds a grouped RecyclerView in which each group is one Datebase date entry. Each group shows a
 * header with the date and an empty-state layout, a footer with nothing bound, and at most one
 * child row. That child row hosts a nested vertical RecyclerView listing the group's BaseDTO
 * records. The nested BaseQuickAdapter formats each record according to its news type and opens a
 * customer detail screen on tap, checked against the stored user's admin flag or ownership.
 * Tapping a record's counter area calls clickcoll, which posts the stored user and the shared
 * AppApplication.project_uuid to the server and reports back through HomeActivity.events, so the
 * counter text is raised, lowered or left alone.
 */
package com.base.appapplication.now;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.AppApplication;
import com.base.appapplication.HomeActivity;
import com.base.appapplication.R;
import com.base.appapplication.UserDateilActivity;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.user.Datebase;
import com.base.appapplication.utils.Valbean;
import com.bumptech.glide.Glide;
import com.cavity.uvdialog.Dialog.CommomDialog;
import com.cavity.uvdialog.ServerData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class GroupedListAdapteS extends GroupedRecyclerViewAdapter {
    /**
     * Group list, replaced wholesale by the constructor and setItem without copying, so the
     * adapter works on the caller's own list and clear() empties that same list.
     */
    private List<Datebase.DataDTO.DatabaseDTO> item = new ArrayList<>();
    public String empty = "暂无数据";
    public Context contexts;

    public GroupedListAdapteS(Context context, List<Datebase.DataDTO.DatabaseDTO> data) {
        super(context);
        contexts = context;
        this.item = data;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, and the bind methods below are only reached for group
        // positions under this count, which is why they index item without a null check.
        return item == null ? 0 : item.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group gets a single child row however many records it holds, because that one row
        // embeds a nested list of all of them. For example, 3 records give 1 and 0 records give 0,
        // and in the empty case the header's empty view stands in.
        List<Datebase.DataDTO.DatabaseDTO.BaseDTO> dto = item.get(groupPosition).getBase();
        if (dto.size() == 0) {
            return 0;
        } else {
            return 1;
        }

    }

    /**
     * Empties the list currently held and runs the grouped library's full refresh so every header,
     * child and footer is rebuilt.
     */
    public void clear() {
        item.clear();
        notifyDataChanged();
    }

    /**
     * Swaps in a new group list and refreshes everything; passing null leaves zero groups through
     * getGroupCount.
     */
    public void setItem(List<Datebase.DataDTO.DatabaseDTO> item) {
        this.item = item;
        notifyDataChanged();
    }


    /**
     * Every group has both a header and a footer, so each group takes two rows plus its optional
     * child row.
     */
    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return true;
    }

    @Override
    public int getHeaderLayout(int viewType) {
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

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        Datebase.DataDTO.DatabaseDTO data = item.get(groupPosition);
        holder.setText(R.id.tv_header, data.getDate());
        LinearLayout emptyid = holder.get(R.id.emptyid);
        // The header doubles as the empty state: emptyid is visible exactly when getChildrenCount
        // returns 0 for this group, so both checks must test the same condition.
        if (item.get(groupPosition).getBase().size() == 0) {
            emptyid.setVisibility(View.VISIBLE);
        } else {
            emptyid.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {


    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {

        // Runs each time the single child row is bound, so a new layout manager and a new nested
        // adapter are built on every bind, each over the group's own base list.
        RecyclerView rvPackData = holder.get(R.id.recylechibase);
        rvPackData.setVisibility(View.VISIBLE);
        rvPackData.setLayoutManager(new LinearLayoutManager(contexts, LinearLayoutManager.VERTICAL, false));
        // Inside convert, the parameter item shadows the outer group-list field, so there item is
        // one BaseDTO record rendered into a listviewindex row.
        BaseQuickAdapter<Datebase.DataDTO.DatabaseDTO.BaseDTO, com.chad.library.adapter.base.BaseViewHolder> adapter = new BaseQuickAdapter<Datebase.DataDTO.DatabaseDTO.BaseDTO, com.chad.library.adapter.base.BaseViewHolder>(R.layout.listviewindex, item.get(groupPosition).getBase()) {
            @Override
            protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, Datebase.DataDTO.DatabaseDTO.BaseDTO item) {
                RoundedImageView headurldata = helper.getView(R.id.headurldata);
                // The record's NewsHead path is appended to a fixed server host and loaded by
                // Glide into the rounded view.
                Glide.with(mContext).load("https://m.server.example" + item.getNewsHead()).into(headurldata);
                TextView tv_namess = helper.getView(R.id.tv_namess);
                tv_namess.setText(item.getNewsName());
                TextView danyuan = helper.getView(R.id.danyuan);
                TextView datetime = helper.getView(R.id.datetime);
                datetime.setText(item.getCreatetime());
                // For records typed 认购客户, Fhnum holds a JSON object parsed into Valbean. B and C
                // are stored zero-based and shown one-based, while A is shown as stored. For
                // example, a=3, b=0, c=4, d=02 and area=89 render 3号楼1单元5楼02号房89㎡. Other records
                // show NewsNameSub, a dash, then RenchouPrice followed by 元.
                if (item.getNewsType() != null && !item.getNewsType().equals("") && item.getNewsType().equals("认购客户")) {
                    Valbean base = JSON.parseObject(item.getFhnum(), Valbean.class);
                    String fhnum = Integer.valueOf(base.getA()) + "号楼" + (Integer.valueOf(base.getB()) + 1) + "单元" + (Integer.valueOf(base.getC()) + 1) + "楼" + base.getD() + "号房" + base.getArea() + "㎡";
                    danyuan.setText(fhnum);
                } else {
                    danyuan.setText(item.getNewsNameSub() + "-" + item.getRenchouPrice() + "元");
                }
                TextView datatype = helper.getView(R.id.datatype);
                // Repeats the type test in null-safe form. setBackgroundResource runs after the
                // white colour, so the drawable is what ends up as the background.
                if ("认购客户".equals(item.getNewsType())) {
                    datatype.setText("认购");
                    datatype.setBackgroundColor(Color.parseColor("#ffffff"));
                    datatype.setBackgroundResource(R.drawable.topline);
                } else {
                    datatype.setText("认筹");
                    datatype.setBackgroundColor(Color.parseColor("#ffffff"));
                    datatype.setBackgroundResource(R.drawable.tagstyle);
                }
                TextView clickevent = helper.getView(R.id.clickevent);
                // The counter starts from the record's Type value, and the callbacks below read it
                // back from this text, so the TextView itself holds the running tally on the
                // client.
                clickevent.setText(String.valueOf(item.getType()));
                LinearLayout clickev = helper.getView(R.id.clickev);


                clickev.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the request only when the view reports itself pressed at the
                        // moment of the click.
                        if (v.isPressed()) {

                            // success adds one to the shown count. error, for server code 406,
                            // subtracts one but clamps at 0. failed, for a transport error or any
                            // other code, leaves the count unchanged and shows a toast. For
                            // example, with text 5 the count becomes 6 on 200, 4 on 406, and stays
                            // 5 otherwise.
                            clickcoll(item.getUuid(), item.getCustomId(), new HomeActivity.events() {
                                @Override
                                public void success(boolean is) {
                                    int num = Integer.valueOf(clickevent.getText().toString().trim());
                                    num++;
                                    clickevent.setText(String.valueOf(num));
                                }

                                @Override
                                public void error() {
                                    int num = Integer.valueOf(clickevent.getText().toString().trim());
                                    num--;
                                    if (num < 0) {
                                        clickevent.setText(String.valueOf(0));
                                    } else {
                                        clickevent.setText(String.valueOf(num));
                                    }

                                }

                                @Override
                                public void failed() {
                                    Toast.makeText(mContext, "超时,请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                    }
                });

            }
        };

        // Here item is the outer group list again, indexed by the captured groupPosition and the
        // tapped position. A tap opens UserDateilActivity with a title, a type extra of "5" for
        // 认购客户 records or "4" otherwise, and the record's CustomId as uuid.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Element 0 of the user table is taken as the logged-in user, the row that
                // MsgLoginActivity's checkcode stores after clearing the table. An Admin value of
                // "1" may open any record.
                List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
                if (user.get(0).getAdmin().equals("1")) {
                    Intent start = new Intent(mContext, UserDateilActivity.class);
                    start.putExtra("title", "客户详情");
                    if ("认购客户".equals(item.get(groupPosition).getBase().get(position).getNewsType())) {
                        start.putExtra("type", "5");
                    } else {
                        start.putExtra("type", "4");
                    }
                    start.putExtra("uuid", item.get(groupPosition).getBase().get(position).getCustomId());
                    mContext.startActivity(start);
                } else {
                    // A non-admin may open a record only if its CreateId equals the user's own
                    // Uuid; any other record gets a notice dialog instead of the detail screen.
                    if (user.get(0).getUuid().equals(item.get(groupPosition).getBase().get(position).getCreateId())) {
                        Intent start = new Intent(mContext, UserDateilActivity.class);
                        start.putExtra("title", "客户详情");
                        if ("认购客户".equals(item.get(groupPosition).getBase().get(position).getNewsType())) {
                            start.putExtra("type", "5");
                        } else {
                            start.putExtra("type", "4");
                        }
                        start.putExtra("uuid", item.get(groupPosition).getBase().get(position).getCustomId());
                        mContext.startActivity(start);
                    } else {
                        new CommomDialog(mContext, R.style.dialog, "只能查看本人的客户信息", new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                // Both the confirm and the cancel branch simply dismiss the
                                // dialog.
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
            }
        });
        rvPackData.setAdapter(adapter);

    }

    /**
     * Posts the record uuid and customer id together with the first stored user's common id, admin
     * flag, uuid and user type. It also sends AppApplication.project_uuid, which select in
     * MsgLoginActivity sets after login. The reply is mapped onto the three events callbacks.
     */
    public void clickcoll(String uuid, String custom_id, HomeActivity.events ev) {
        List<loginBean> user = DBMangeUser.get().getUserdatabaseDao().loadAll();
        OkHttpUtils.post().url("https://m.server.example/api/Appapi/colles")
                .addParams("common_id", user.get(0).getCommon_id())
                .addParams("xibao_uuid", uuid)
                .addParams("custom_id", custom_id)
                .addParams("admin", user.get(0).getAdmin())
                .addParams("create_id", user.get(0).getUuid())
                .addParams("usertype", user.get(0).getUserType())
                .addParams("project_uuid", AppApplication.project_uuid)

                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a transport error failed() runs first, then a toast is shown through the
                // context stored at construction.
                ev.failed();
                Toast.makeText(contexts, "超时,请重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("A=response=", response + "=《response》");
                // Only the code of the ServerData reply is used: 200 calls success, 406 calls
                // error, and any other code calls failed.
                ServerData data = JSON.parseObject(response, ServerData.class);
                if (data.getCode() == 200) {
                    ev.success(true);
                } else if (data.getCode() == 406) {
                    ev.error();
                } else {
                    ev.failed();
                }
            }
        });

    }
}
