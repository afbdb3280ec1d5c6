/*
 * Loads one client from custom_detail using the intent's uuid plus the stored user's ids, admin
 * flag and the current project. show() then lays the answer out as label–value text rows appended
 * to a container. The stage code in type decides which extra rows follow the common ones; room()
 * turns the stored room JSON into readable text, and add() builds each row. A network failure and
 * a non-200 code both end in the same toast and leave the screen empty.
 */
package com.base.appapplication;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.sw.SlidingActivity;
import com.base.appapplication.utils.ToastUtils;
import com.base.appapplication.utils.Valbean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;

import okhttp3.Call;

/**
 * Client detail (read-only): the client of extra uuid with the fields of its stage.
 */
public class UserDateilActivity extends SlidingActivity {
    /**
     * Filled only by add(), which appends rows, so loading twice would list every row twice.
     */
    LinearLayout fields;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_dateil);
        cust();
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("title"));
        fields = findViewById(R.id.fields);
        // Requires at least one stored user row for the ids and the admin flag.
        loginBean user = DBMangeUser.get().getUserdatabaseDao().loadAll().get(0);
        OkHttpUtils.post().url("https://m.app-server.example/api/Appapi/custom_detail")
                .addParams("uuid", getIntent().getStringExtra("uuid"))
                .addParams("common_id", user.getCommon_id())
                .addParams("create_id", user.getUuid())
                .addParams("admin", user.getAdmin())
                .addParams("project_uuid", AppApplication.project_uuid)
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showRoundRectToast("获取客户失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject data = JSON.parseObject(response);
                        // getIntValue gives 0 when the code is absent, which takes the failure
                        // toast.
                        if (data.getIntValue("code") == 200) {
                            show(data.getJSONObject("data"));
                        } else {
                            ToastUtils.showRoundRectToast("获取客户失败");
                        }
                    }
                });
    }

    void show(JSONObject c) {
        add("客户姓名", c.getString("customName"));
        add("手机号码", c.getString("customPhone"));
        add("客户状态", c.getString("typeName"));
        // Assumes state_type is present; an empty value is shown as not set.
        add("客户等级", c.getString("state_type").equals("") ? "未设置" : c.getString("state_type"));
        add("客户来源", c.getString("communityType"));
        add("购房目的", c.getString("occupation"));
        add("备注", c.getString("remark"));
        add("业务员", c.getString("username") + "/" + c.getString("user_type"));
        add("登记时间", c.getString("createTime"));
        add("回访", c.getString("counta") + "次");
        add("到访", c.getString("countb") + "次");
        // Assumes type is present; codes 4 to 8 add stage rows, and any other code shows only the
        // common rows.
        String type = c.getString("type");
        if (type.equals("4")) {
            add("认筹金额", c.getString("renchou_price") + "元");
            add("认筹时间", c.getString("renchou_time"));
        }
        // Stages 5 to 8 share the room and payment-type rows before their own rows.
        if (type.equals("5") || type.equals("6") || type.equals("7") || type.equals("8")) {
            add("房号", room(c.getString("fhnum")));
            add("付款方式", c.getString("paytype"));
        }
        if (type.equals("5")) {
            add("定金", c.getString("dingjing_price"));
            add("认购时间", c.getString("updateTime"));
        } else if (type.equals("6")) {
            add("首期款", c.getString("shouqi_price") + "元");
            add("付款时间", c.getString("fukuan_time"));
            // The remaining sum is the agreed price minus the first payment, for example 800000 −
            // 240000 = 560000; both values must parse as numbers, or Float.valueOf throws
            // NumberFormatException.
            float rest = Float.valueOf(c.getString("dingxiang_price")) - Float.valueOf(c.getString("shouqi_price"));
            // The "#" pattern drops the fraction with half-even rounding and no grouping, so
            // 560000.5 prints as 560000.
            add("剩余款", new DecimalFormat("#").format(rest) + "元");
            add("付款说明", c.getString("paydim"));
        } else if (type.equals("7")) {
            add("房价", c.getString("dingxiang_price") + "元");
            add("已付", c.getString("nums") + "元");
            add("完成时间", c.getString("finash_time"));
        } else if (type.equals("8")) {
            add("房价", c.getString("dingxiang_price"));
            add("退订时间", c.getString("updateTime"));
            add("退订说明", c.getString("tuiren"));
        }
    }

    String room(String fhnum) {
        try {
            Valbean b = JSON.parseObject(fhnum, Valbean.class);
            // Unit and floor are stored zero-based and get +1, while building and room are shown
            // as stored; for example, a=3, b=0, c=11, d=2 and area 89 give 3号楼1单元12楼2号房 89㎡.
            return Integer.valueOf(b.getA()) + "号楼" + (Integer.valueOf(b.getB()) + 1) + "单元"
                    + (Integer.valueOf(b.getC()) + 1) + "楼" + Integer.valueOf(b.getD()) + "号房 " + b.getArea() + "㎡";
        } catch (Exception e) {
            // Any failure, such as a value that is not JSON, a missing part or a non-number, falls
            // back to the not-set text.
            return "未设置";
        }
    }

    void add(String label, String value) {
        TextView tv = new TextView(this);
        // The padding is in raw pixels, not dp, so it looks smaller on dense screens.
        tv.setPadding(0, 12, 0, 12);
        tv.setText(label + "：" + value);
        fields.addView(tv);
    }
}
