package com.base.appapplication;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.appapplication.now.NowActivity;
import com.base.appapplication.utils.IndexActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The home tab's project picker, fee check, refresh, counters, 喜报, work log, staff. */
@Config(qualifiers = "h2400dp")
public class HomeTabTest extends AppTestCase {

    static String texts(View v) {
        StringBuilder s = new StringBuilder();
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView) {
            s.append(((TextView) v).getText()).append('|');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    static void waitText(View v, String text) {
        waitFor(text, () -> texts(v).contains(text));
    }

    /** The innermost list row whose texts contain text. */
    static View row(View v, String text) {
        waitText(v, text);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = ((ViewGroup) v).getChildAt(i);
            View r = texts(c).contains(text) ? row(c, text) : null;
            if (r != null) {
                return r;
            }
        }
        return v.getParent() instanceof RecyclerView ? v : null;
    }

    static void tap(View v) {
        v.setPressed(true);
        v.performClick();
    }

    static String dialogText() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    static <T extends Fragment> View tab(MainActivity main, Class<T> c) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    /** Opens the picker and picks the project named name. */
    static void pick(View home, String name) {
        IndexActivity f = FragmentManager.findFragment(home);
        tap(home.findViewById(R.id.downviews));
        waitFor("picker", () -> f.mPopupFive != null && f.mPopupFive.isShowing());
        tap(row(f.mPopupFive.getContentView(), name));
    }

    @Test
    public void salespersonUsesTheHomeTab() {
        AppApplication.project_uuid_pay = true;
        MainActivity main = login(SALES);
        View home = tab(main, IndexActivity.class);
        // first project chosen, the arrow shows (two projects); the fee check refuses
        waitText(home, "晨光花园|");
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_icon).getVisibility());
        waitFor("fee check refused", () -> !AppApplication.project_uuid_pay);
        tap(row(tab(main, ChinetsActivity.class), "新增客户"));
        waitFor("expiry dialog", () -> dialogText().contains("该项目使用费用已到期,移动端暂停使用"));
        // mine/total, each counter over its own total
        waitText(home, "9/17|客户|1/2|认筹|1/2|认购|1/2|成交|");
        // today's 喜报; like then unlike; own client opens, a colleague's is refused
        View x2 = row(home, "许可-20000元");
        TextView likes = x2.findViewById(R.id.clickevent);
        tap(x2.findViewById(R.id.clickev));
        waitFor("liked", () -> likes.getText().toString().equals("1"));
        tap(x2.findViewById(R.id.clickev));
        waitFor("unliked", () -> likes.getText().toString().equals("0"));
        tap(row(home, "王强|"));
        waitFor("refused", () -> dialogText().contains("只能查看本人的客户信息"));
        tap(row(home, "1号楼1单元2楼02号房118㎡"));
        Intent open = nextStarted(main);
        assertEquals(UserDateilActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("5", open.getStringExtra("type"));
        assertEquals("k10", open.getStringExtra("uuid"));
        // today's own work log; the 认购 row shows client and room, the 认筹 row opens type 4
        waitText(home, "成交客户：杨帆|成交楼号：1号楼1单元2楼02号房 118㎡|");
        tap(row(home, "认筹客户：许可"));
        open = nextStarted(main);
        assertEquals("4", open.getStringExtra("type"));
        assertEquals("k08", open.getStringExtra("uuid"));
        // a pull reloads; with no record left the empty view tells the time
        server.list("worklogs").clear();
        long t = SystemClock.uptimeMillis();
        View swipe = home.findViewById(R.id.swipeToLoadLayout);
        for (int[] s : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, s[0], 100, 300 + s[1], 0));
        }
        waitText(home, "|现在是");
        // picking the other project switches it and reloads the clients and projects tabs
        pick(home, "滨江壹号");
        assertEquals("滨江壹号", AppApplication.project_name);
        assertEquals("p2", AppApplication.project_uuid);
        waitText(tab(main, ProjectActivity.class), "滨江壹号|");
        waitText(tab(main, ChinetsActivity.class), "新增客户|1|");
        waitText(home, "滨江壹号|");
    }

    @Test
    public void adminSeesTotalsAndStaff() {
        MainActivity main = login(ADMIN);
        View home = tab(main, IndexActivity.class);
        // the four totals
        waitText(home, "|17|客户|2|认筹|2|认购|2|成交|");
        // an admin opens anyone's client
        tap(row(home, "王强|"));
        assertEquals("k11", nextStarted(main).getStringExtra("uuid"));
        // staff with today's record count; a row opens that person's work log
        tap(row(home, "三年置业顾问经验|4|"));
        Intent logs = nextStarted(main);
        assertEquals(NowActivity.class.getName(), logs.getComponent().getClassName());
        assertEquals("u-lina", logs.getStringExtra("data"));
        // after a pick the admin's home reloads: no 喜报 today in the other project
        pick(home, "滨江壹号");
        waitText(home, "今天是");
        // with no current project the picker's loading dialog closes again
        AppApplication.project_uuid = null;
        tap(home.findViewById(R.id.downviews));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
