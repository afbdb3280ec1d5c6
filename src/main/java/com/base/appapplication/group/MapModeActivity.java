/*
 * Loads the rooms of one building from the server, passing the stored user's common_id, the
 * app-wide project_uuid and the loudong extra. show sorts the rooms into horizontal rows inside
 * the floors container, one row per unit-and-floor label. Each row is created the first time its
 * label appears and starts with that label as a plain cell, followed by one coloured room cell per
 * room. Tapping a room starts AgentdetailActivity with the room's fields plus the title and type
 * extras.
 */
package com.base.appapplication.group;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.base.appapplication.AppApplication;
import com.base.appapplication.PixelTool;
import com.base.appapplication.R;
import com.base.appapplication.gdr.loginBean;
import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.sw.SlidingActivity;
import com.base.appapplication.view.AgentdetailActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * A building's units, one row per unit (单元) and floor, each room with its sale state; a room opens its
 * details and matched clients (AgentdetailActivity).
 */
public class MapModeActivity extends SlidingActivity {
    /**
     * STATES and COLORS are indexed by the same state value, so state 1 shows 已认购 with COLORS[1].
     * A state outside 0..2 throws ArrayIndexOutOfBoundsException.
     */
    static final String[] STATES = {"可售", "已认购", "已售"};
    /**
     * All three colours are opaque and non-zero. This matters because cell treats colour 0 as "no
     * background".
     */
    static final int[] COLORS = {0xFF4CAF50, 0xFFFF9800, 0xFFE53935};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_mode);
        cust();
        findViewById(R.id.close).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_tv)).setText(getIntent().getStringExtra("title"));
        // Requires a stored user, since get(0) throws when the table is empty.
        loginBean user = DBMangeUser.get().getUserdatabaseDao().loadAll().get(0);
        OkHttpUtils.post().url("https://m.backend.example/api/Projectstatistics/App_units")
                .addParams("common_id", user.getCommon_id())
                .addParams("project_uuid", AppApplication.project_uuid)
                .addParams("loudong", getIntent().getStringExtra("loudong"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showToastMessage("超时,请重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        show(JSON.parseObject(response).getJSONArray("data"));
                    }
                });
    }

    private void show(JSONArray units) {
        LinearLayout floors = findViewById(R.id.floors);
        // Rows are keyed by their label text, so rooms of the same unit and floor join one row
        // even when they are not adjacent in the array. Rows appear in the order their first room
        // arrives, not sorted.
        Map<String, LinearLayout> rows = new HashMap<>();
        for (int i = 0; i < units.size(); i++) {
            final JSONObject u = units.getJSONObject(i);
            // b and c are zero-based, so b=0 and c=2 give the label 1单元3楼.
            final String floor = (u.getIntValue("b") + 1) + "单元" + (u.getIntValue("c") + 1) + "楼";
            LinearLayout row = rows.get(floor);
            if (row == null) {
                row = new LinearLayout(this);
                rows.put(floor, row);
                floors.addView(row);
                // Colour 0 makes this a plain label cell with the default background and text
                // colour.
                row.addView(cell(floor, 0));
            }
            int state = u.getIntValue("state");
            // The room cell shows d on the first line and the state name on the second.
            TextView room = cell(u.getString("d") + "\n" + STATES[state], COLORS[state]);
            // u and floor are fresh finals on each loop pass, so each cell's listener opens its
            // own room.
            room.setOnClickListener(v -> {
                Intent intent = new Intent(this, AgentdetailActivity.class);
                // The full room name is title, then floor label, then d and 号房; title 3号楼 with
                // 1单元3楼 and d=02 gives 3号楼1单元3楼02号房.
                intent.putExtra("loudon", getIntent().getStringExtra("title") + floor + u.getString("d") + "号房");
                intent.putExtra("desc_huxing", u.getString("huxing"));
                // c is shifted by one here too, matching the row label.
                intent.putExtra("louceng", (u.getIntValue("c") + 1) + "楼");
                intent.putExtra("aresstr", u.getString("area"));
                intent.putExtra("pricem", u.getString("price"));
                // String concatenation turns a missing total into the text "null元".
                intent.putExtra("price_a", u.getString("total") + "元");
                intent.putExtra("exec", getIntent().getStringExtra("type"));
                // The raw a, b, c and d values are passed along unshifted, so b and c stay
                // zero-based.
                intent.putExtra("A", u.getString("a"));
                intent.putExtra("B", u.getString("b"));
                intent.putExtra("C", u.getString("c"));
                intent.putExtra("D", u.getString("d"));
                startActivity(intent);
            });
            row.addView(room);
        }
    }

    /**
     * Builds one cell. With dp set to 4dp, padding is 12dp by 8dp and the margin is 4dp on every
     * side, and -2 is WRAP_CONTENT for both width and height.
     */
    private TextView cell(String text, int color) {
        TextView cell = new TextView(this);
        cell.setText(text);
        int dp = PixelTool.dpToPx(this, 4);
        cell.setPadding(3 * dp, 2 * dp, 3 * dp, 2 * dp);
        cell.setGravity(Gravity.CENTER);
        // Colour 0 keeps the default background and text colour, which is how label cells are
        // made.
        if (color != 0) {
            cell.setBackgroundColor(color);
            cell.setTextColor(Color.WHITE);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMargins(dp, dp, dp, dp);
        cell.setLayoutParams(params);
        return cell;
    }
}
