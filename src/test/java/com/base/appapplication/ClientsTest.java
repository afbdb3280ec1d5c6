/*
 * Drives the clients tab end to end against a fresh CrmServer for each test. Each test logs in
 * through start, which answers the permission request made at start-up with a denial and returns
 * the tab's view from the fragment manager; after that the test taps views and waits on their
 * flattened text. texts joins visible TextView texts with a bar, so an expected string lists
 * labels and numbers in pairs. pull sends a down-move-up touch sequence to the swipe layout, and
 * drawn steps the drawer's slide. The server's client list is edited inside synchronized(server)
 * between steps.
 */
package com.base.appapplication;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.user.SeachListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import standin.CrmServer;
import standin.Route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The clients tab, its lists, drawer, drill-down, detail, search and adding a client. */
@Config(qualifiers = "h1200dp")
public class ClientsTest extends AppTestCase {
    /**
     * Set by start; the tests read started intents and deliver results through it.
     */
    MainActivity main;

    /**
     * Walks depth-first and adds each visible TextView's text followed by a bar. Visibility is
     * checked only on TextViews, so the children of a hidden group are still walked.
     */
    static String texts(View v) {
        String s = v.getVisibility() == View.VISIBLE && v instanceof TextView ? ((TextView) v).getText() + "|" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    /**
     * Matches anywhere in the joined text of the whole window, so one expected string can span
     * several views, such as a label and its count.
     */
    static void waitText(Activity a, String text) {
        waitFor(text, () -> texts(a.getWindow().getDecorView()).contains(text));
    }

    /**
     * Waits until the list has bound a holder for that adapter position; the lookup returns null
     * while the row is not laid out yet.
     */
    static View row(View list, int pos) {
        RecyclerView rv = (RecyclerView) list;
        waitFor("row " + pos, () -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Clicks with the pressed state set, as a real touch would leave it.
     */
    static void press(View v) {
        v.setPressed(true);
        v.performClick();
    }

    /**
     * All four events share one timestamp and x of 100, and y moves from 300 by dy in two steps:
     * for a dy of 300 that is 300, 450, 600, 600. The tests use a positive dy to refresh and a
     * negative one to load more.
     */
    static void pull(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        int[][] steps = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dy / 2}, {MotionEvent.ACTION_MOVE, dy}, {MotionEvent.ACTION_UP, dy}};
        for (int[] s : steps) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, s[0], 100, 300 + s[1], 0));
        }
    }

    /** The drawer slides on computeScroll. */
    static void drawn(DrawerLayout d, boolean open) {
        waitFor("drawer", () -> {
            d.computeScroll();
            return d.isDrawerOpen(Gravity.RIGHT) == open;
        });
    }

    /**
     * Runs the looper for at least half a second with no real condition, so pending answers land
     * before a test asserts that something did not happen.
     */
    static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor("answers", () -> System.currentTimeMillis() > end);
    }

    /**
     * setup() takes the activity from create to resume, with the given intent as its start intent.
     */
    static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Logs in, refuses the storage permission asked at start; returns the clients tab. */
    View start(String mobile) {
        main = login(mobile);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Empties the started-activity queue so that later getNextStartedActivity calls see only
        // what the test's own taps start.
        shadowOf(main).clearNextStartedActivities();
        // The clients tab is the fragment of type ChinetsActivity; start returns null if no such
        // fragment is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChinetsActivity) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void countsSearchAndAddAClient() {
        View tab = start(SALES);
        // nine rows with the salesperson's counts; a pull reloads them
        waitFor("counts", () -> texts(tab).contains("新增客户|2|到访客户|1|回访客户|1|认筹客户|1|认购客户|1|办理中|1|已完毕|1|已退订|0|无效客户|1|"));
        // Adds one client of type 0 for the same project and creator, so after the reload the
        // first category's count goes from 2 to 3.
        synchronized (server) {
            server.list("clients").add(JSON.parseObject("{project_uuid:'p1',create_id:'u-lina',type:'0'}"));
        }
        // A downward pull of 300 triggers the refresh that reloads the counts.
        pull(tab.findViewById(R.id.swipeToLoadLayout), 300);
        waitFor("reloaded", () -> texts(tab).contains("新增客户|3|"));
        // the search box finds an own client by phone and opens it; no hit: the empty view, no add button
        tab.findViewById(R.id.seach).performClick();
        // The search click starts SeachListActivity, which is held as a SeachActivity, so it is
        // that class or a subclass of it.
        SeachActivity find = open(SeachListActivity.class, shadowOf(main).getNextStartedActivity());
        type(find, R.id.et_search_content_seach, "13900000002");
        // Row 0 is the hit for the typed phone, and its click starts the client's screen with the
        // uuid as an extra.
        row(find.findViewById(R.id.recyleview_seach), 0).performClick();
        assertEquals("k02", shadowOf(find).getNextStartedActivity().getStringExtra("uuid"));
        type(find, R.id.et_search_content_seach, "13911112222");
        waitText(find, "暂无匹配的客户");
        assertFalse(texts(find.getWindow().getDecorView()).contains("登记客户"));
        // Checks the address the app built for the search, before crm.server redirected the
        // request.
        assertTrue(requested.contains("https://m.appserver.example/api/Chient/find_m_name"));
        // add → no hit → register (empty name, existing phone refused) → the tab's counts reload
        tab.findViewById(R.id.addicon).performClick();
        // This intent is kept so the search screen's result can later be delivered back to main
        // for it.
        Intent i = shadowOf(main).getNextStartedActivity();
        SeachActivity add = open(SeachActivity.class, i);
        waitText(add, "搜索客户并添加");
        type(add, R.id.et_search_content_seach, "13911112222");
        waitText(add, "登记客户");
        // With no hit, row 0 is the register entry; its openactivity view starts the form with the
        // typed phone already filled in.
        row(add.findViewById(R.id.recyleview_seach), 0).findViewById(R.id.openactivity).performClick();
        Intent reg = shadowOf(add).getNextStartedActivity();
        AddUserActivity form = open(AddUserActivity.class, reg);
        assertEquals("13911112222", ((EditText) form.findViewById(R.id.et_mobile)).getText().toString());
        // The first two saves are refused: first for the empty name, then for a phone the server
        // already has; the third one succeeds.
        form.findViewById(R.id.btn_save).performClick();
        waitForToast("请输入客户姓名");
        type(form, R.id.et_name, "孙悦");
        type(form, R.id.et_mobile, "13900000001");
        form.findViewById(R.id.btn_save).performClick();
        waitForToast("该手机号已登记");
        type(form, R.id.et_mobile, "13911112222");
        form.findViewById(R.id.btn_save).performClick();
        // The form finishes itself after a successful save.
        waitFor("saved", form::isFinishing);
        // Robolectric does not return results by itself. Delivering RESULT_OK makes the search
        // screen set its own result to 1067, and passing that on to main reloads the counts from 3
        // to 4.
        shadowOf(add).receiveResult(reg, Activity.RESULT_OK, null);
        assertEquals(1067, shadowOf(add).getResultCode());
        shadowOf(main).receiveResult(i, 1067, null);
        waitFor("new count", () -> texts(tab).contains("新增客户|4|"));
    }

    @Test
    public void listsDrawerDrillDownAndDetail() {
        View tab = start(ADMIN);
        // behind the fee check; then each category's list with its total and its stage's row
        row(tab.findViewById(R.id.swipe_target), 0).performClick();
        // While project_uuid_pay is false, the row click starts no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        AppApplication.project_uuid_pay = true;
        row(tab.findViewById(R.id.swipe_target), 0).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        // The three arrays line up by index: index 0 pairs type 14 with the first title and the
        // digit 2, so that list's title shows the title followed by (2).
        String[] types = {"14", "18", "4", "6", "7", "8", "9", "5"};
        String[] titles = {"到访客户", "回访客户", "认筹客户", "办理中", "已完毕", "已退订", "无效客户", "认购客户"};
        String counts = "22212112";
        UserInfoActivity list = null;
        for (int t = 0; t < types.length; t++) {
            // new Intent(i) copies the tab's intent and overrides type and title; after the loop,
            // list holds the last category, type 5.
            list = open(UserInfoActivity.class, new Intent(i).putExtra("type", types[t]).putExtra("title", titles[t]));
            waitText(list, titles[t] + "(" + counts.charAt(t) + ")");
            // Waiting for row 0 makes sure each category shows at least one client.
            row(list.findViewById(R.id.swipe_target), 0);
        }
        waitText(list, "1号楼1单元2楼2号房 118㎡");
        // This checks the address the app wrote for the list, not the local port it was redirected
        // to.
        assertTrue(requested.contains("https://m.app-server.example/api/Appapi/getcustom_infov3"));
        // a row opens the client's detail
        press(row(list.findViewById(R.id.swipe_target), 0).findViewById(R.id.topviews));
        // The detail's fields are then checked as label-value texts joined by bars.
        UserDateilActivity detail = open(UserDateilActivity.class, shadowOf(list).getNextStartedActivity());
        waitText(detail, "客户姓名：杨帆|手机号码：13900000010|客户状态：认购客户|客户等级：精准|");
        waitText(detail, "业务员：李娜/置业顾问|");
        waitText(detail, "房号：1号楼1单元2楼2号房 118㎡|付款方式：按揭|定金：50000|");
        // the new clients' drawer filters by grade
        list = open(UserInfoActivity.class, i);
        waitText(list, "新增客户(4)");
        list.findViewById(R.id.drawviewev).performClick();
        DrawerLayout drawer = list.findViewById(R.id.drawer_layout);
        drawn(drawer, true);
        GridView grades = list.findViewById(R.id.custom_infodata);
        // Waits until the grid holds three grade cells; the first child of the first cell is the
        // one clicked.
        waitFor("grades", () -> grades.getChildCount() == 3);
        ((ViewGroup) grades.getChildAt(0)).getChildAt(0).performClick();
        // Applying the filter narrows the list from 4 to 1, and the drawer is then expected to
        // close.
        list.findViewById(R.id.btn_asyncdata).performClick();
        waitText(list, "新增客户(1)");
        drawn(drawer, false);
        // a row's salesperson opens that person's clients of the category
        press(row(list.findViewById(R.id.swipe_target), 0).findViewById(R.id.clickuserinfo));
        waitText(open(UserInfoActivity.class, shadowOf(list).getNextStartedActivity()), "李娜的新增客户(2)");
    }

    @Test
    public void pagingPastTheLastPage() {
        // Adds 41 clients, t10 to t50, to the first category of project p1, which brings the
        // category from 4 to 45.
        synchronized (server) {
            for (int n = 10; n < 51; n++) {
                server.list("clients").add(JSON.parseObject("{uuid:'t" + n + "',project_uuid:'p1',type:'0'}"));
            }
        }
        View tab = start(ADMIN);
        AppApplication.project_uuid_pay = true;
        row(tab.findViewById(R.id.swipe_target), 0).performClick();
        UserInfoActivity list = open(UserInfoActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView rv = list.findViewById(R.id.swipe_target);
        View swipe = list.findViewById(R.id.swipeToLoadLayout);
        waitText(list, "新增客户(45)");
        settle();
        // A page holds 20 rows, so 45 clients make three pages of 20, 20 and 5.
        assertEquals(20, rv.getAdapter().getItemCount());
        // a refresh answered with an error code or failing ends its spinner; a failed load-more keeps its page
        Route clients = server.routes.get("/api/Appapi/getcustom_infov3");
        // A 500 answer must still end the refresh spinner.
        server.route("/api/Appapi/getcustom_infov3", (s, p, ex) -> CrmServer.reply(500, "busy"));
        pull(swipe, 300);
        waitFor("refresh ends", () -> !((SwipeLayout) swipe).isRefreshing());
        // Throwing from the handler makes the request itself fail instead of returning an error
        // code.
        server.route("/api/Appapi/getcustom_infov3", (s, p, ex) -> { throw new IOException("down"); });
        pull(swipe, 300);
        waitFor("refresh fails", () -> !((SwipeLayout) swipe).isRefreshing());
        // Clearing the toasts here means the failure toast awaited next can only come from the
        // load-more, not from the refreshes.
        ShadowToast.reset();
        // Load-more starts only from the bottom, so the list is scrolled to its last row until it
        // cannot scroll further down.
        rv.scrollToPosition(19);
        waitFor("bottom", () -> !rv.canScrollVertically(1));
        pull(swipe, -300);
        waitForToast("获取客户失败");
        server.route("/api/Appapi/getcustom_infov3", clients);
        pull(swipe, -300);
        // Page 2 adds 20 rows for 40 in all, and the toast shows the page over the page count, 2
        // of 3.
        waitFor("page 2", () -> rv.getAdapter().getItemCount() == 40);
        waitForToast("2/3");
        // 20 clients move on to another stage: page 3 no longer exists, and load-more stops
        synchronized (server) {
            // Moving t10 to t29 to type 14 leaves 25 clients in the category, which now needs only
            // 2 pages (20 and 5).
            for (int n = 10; n < 30; n++) {
                server.client("t" + n).put("type", "14");
            }
        }
        rv.scrollToPosition(39);
        waitFor("bottom", () -> !rv.canScrollVertically(1));
        // This load-more asks for page 3, which no longer exists; the title's count still updates
        // to 25.
        pull(swipe, -300);
        waitText(list, "新增客户(25)");
        // A further pull must not ask for a page past the total; settle gives time for a wrong 4/2
        // toast to appear before the check.
        pull(swipe, -300);
        settle();
        assertFalse(ShadowToast.showedToast("4/2"));
    }
}
