/*
 * Walks the projects tab down to a unit's matched clients, first as a salesperson and then as an
 * admin. find and waitText search visible view trees for an exact text, row climbs from a match to
 * its list row, and pull sends a drag gesture that refreshes the list (downward) or loads more
 * (upward). Server data and routes are changed mid-test, so each change is followed by a pull and
 * a wait before anything is asserted. unit opens the detail screen of one unit directly, bypassing
 * the building map.
 */
package com.base.appapplication;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.appapplication.group.MapModeActivity;
import com.base.appapplication.util.Progess_Cust;
import com.base.appapplication.view.AgentdetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import standin.CrmServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The projects tab, a building's units, a unit's matched clients. */
@Config(qualifiers = "h1200dp")
public class ProjectsTest extends AppTestCase {

    /**
     * Depth-first search that returns the first visible TextView whose whole text equals text; a
     * hidden view's subtree is skipped entirely.
     */
    static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /**
     * The lookup is repeated after the wait because waitFor only reports that a match exists.
     */
    static View waitText(View root, String text) {
        waitFor(text, () -> find(root, text) != null);
        return find(root, text);
    }

    /** The list row holding v. */
    static View row(View v) {
        // v must sit inside a RecyclerView; the climb stops at the view whose parent is the list.
        return v.getParent() instanceof RecyclerView ? v : row((View) v.getParent());
    }

    /**
     * All four events share one timestamp and x = 100, starting at y = 500: down, a move to half
     * of dy, a move to dy, then up. A positive dy drags downward and a negative one drags upward.
     */
    static void pull(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        int[][] steps = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dy / 2}, {MotionEvent.ACTION_MOVE, dy}, {MotionEvent.ACTION_UP, dy}};
        for (int[] s : steps) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, s[0], 100, 500 + s[1], 0));
        }
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void salespersonGoesFromBuildingsToAUnitsClients() {
        MainActivity main = login(SALES);
        View tab = null;
        // After the loop, tab holds the view of the last fragment that is a ProjectActivity.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            tab = f instanceof ProjectActivity ? f.getView() : tab;
        }
        // buildings with state, sold/total and progress; a pull reloads them
        assertEquals("晨光花园", text(tab, R.id.title_tv));
        View b1 = row(waitText(tab, "晨光花园1号楼(在售)"));
        assertEquals("5/12", text(b1, R.id.readnum));
        // 5 of 12 units sold gives 5 / 12 × 100 ≈ 41.67.
        assertEquals(41.67f, ((Progess_Cust) b1.findViewById(R.id.progess_cust)).getProgress(), 0.01f);
        // Setting the state of the building's second unit to "2" is what raises the count to 6/12
        // after the pull.
        server.data().getJSONArray("buildings").getJSONObject(0).getJSONArray("units").getJSONObject(1).put("state", "2");
        pull(tab.findViewById(R.id.swipeToLoadLayout), 400);
        waitText(tab, "6/12");
        // an answer without buildings keeps them
        SwipeLayout swipe = tab.findViewById(R.id.swipeToLoadLayout);
        server.route("/api/Projectstatistics/App_projectv2", (s, p, ex) -> CrmServer.reply(500, "busy"));
        pull(swipe, 400);
        // Waiting until the refresh ends makes sure the 6/12 check below sees the list after the
        // failed answer, not before it.
        waitFor("answer", () -> !swipe.isRefreshing());
        waitText(tab, "6/12");
        // fee check refused, 未开售, then the building's units
        b1 = row(find(tab, "晨光花园1号楼(在售)"));
        // Clearing the started activities first means the null check below can only see starts
        // caused by this click.
        shadowOf(main).clearNextStartedActivities();
        b1.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), "该项目使用费用已到期,移动端暂停使用"));
        assertNull(shadowOf(main).getNextStartedActivity());
        AppApplication.project_uuid_pay = true;
        row(find(tab, "晨光花园2号楼(未开售)")).performClick();
        waitForToast("该楼号还未开售");
        // Once project_uuid_pay is true, the same row passes the fee check and opens the map.
        b1.performClick();
        Intent intent = nextStarted(main);
        assertEquals(MapModeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("01 1号楼 look", intent.getStringExtra("loudong") + " " + intent.getStringExtra("title") + " " + intent.getStringExtra("type"));
        MapModeActivity map = Robolectric.buildActivity(MapModeActivity.class, intent).setup().get();
        View floors = map.findViewById(R.id.floors);
        waitText(floors, "2单元3楼");
        // Six floor rows are shown, and 2单元3楼 is the one waited for.
        assertEquals(6, ((ViewGroup) floors).getChildCount());
        ViewGroup floor = (ViewGroup) find(floors, "1单元2楼").getParent();
        // On a floor row, child 1 is the first unit and child 2 is the unit with number 02, which
        // is clicked next.
        assertEquals("01\n可售", ((TextView) floor.getChildAt(1)).getText().toString());
        floor.getChildAt(2).performClick();
        intent = nextStarted(map);
        // The total price is the area times the unit price: 118 × 12000 = 1,416,000.
        assertEquals("1号楼1单元2楼02号房 三室两厅 2楼 118 12000 1416000元 01 0 1 02", intent.getStringExtra("loudon") + " "
                + intent.getStringExtra("desc_huxing") + " " + intent.getStringExtra("louceng") + " " + intent.getStringExtra("aresstr")
                + " " + intent.getStringExtra("pricem") + " " + intent.getStringExtra("price_a") + " " + intent.getStringExtra("A")
                + " " + intent.getStringExtra("B") + " " + intent.getStringExtra("C") + " " + intent.getStringExtra("D"));
        // own client in full and opened, another's masked and closed
        AgentdetailActivity agent = Robolectric.buildActivity(AgentdetailActivity.class, intent).setup().get();
        View list = agent.findViewById(R.id.swipe_target);
        // For a salesperson the header counts own matches over all matches: one of two.
        waitText(list, "房源匹配客户(1/2)");
        assertEquals("118㎡", text(list, R.id.area));
        View other = row(find(list, "魏**"));
        assertNotNull(find(other, "非本人客户不可查看"));
        // Clicking the masked row starts nothing, so the next started intent comes from the own
        // client's row.
        other.performClick();
        row(find(list, "杨帆")).performClick();
        intent = nextStarted(agent);
        assertEquals(UserDateilActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("0 k10", intent.getStringExtra("type") + " " + intent.getStringExtra("uuid"));
        // an own client's row reused from another's shows the client in full again
        for (int i = 0; i < 12; i++) {
            server.list("clients").add(JSON.parseObject("{project_uuid:'p1',customName:'客户" + i + "',create_id:'u-wangq',fhnum:{a:'01',b:'0',c:'1',d:'02'}}"));
        }
        server.list("clients").add(JSON.parseObject("{project_uuid:'p1',customName:'郭亮',create_id:'u-lina',fhnum:{a:'01',b:'0',c:'1',d:'02'}}"));
        RecyclerView rv = unit("1", "02").findViewById(R.id.swipe_target);
        // The wait is for 16 adapter items before scrolling, so that every row has been loaded
        // first.
        waitFor("rows", () -> rv.getAdapter().getItemCount() == 16);
        while (rv.canScrollVertically(1)) {
            rv.scrollBy(0, 200);
        }
        View own = row(find(rv, "郭亮"));
        assertEquals(View.VISIBLE, own.findViewById(R.id.hiddenviewA).getVisibility());
        assertNull(find(own, "非本人客户不可查看"));
        // a request that fails after the tab is gone
        server.route("/api/Projectstatistics/App_projectv2", (s, p, ex) -> {
            Thread.sleep(300);
            throw new IOException("down");
        });
        // Emptying the request log means the wait only matches the request sent by this pull.
        requested.clear();
        pull(swipe, 400);
        waitFor("request", () -> requested.contains("https://m.backend.example/api/Projectstatistics/App_projectv2"));
        main.getSupportFragmentManager().beginTransaction().remove(FragmentManager.findFragment(tab)).commitNow();
        waitFor("answer", () -> !swipe.isRefreshing());
    }

    /**
     * Builds the detail screen in look mode for unit A=01, B=0 with the given C and D; logging in
     * first decides which role sees it.
     */
    AgentdetailActivity unit(String c, String d) {
        Intent intent = new Intent().putExtra("exec", "look").putExtra("A", "01").putExtra("B", "0").putExtra("C", c).putExtra("D", d);
        return Robolectric.buildActivity(AgentdetailActivity.class, intent).setup().get();
    }

    @Test
    public void adminSeesEveryMatchedClientEmptyUnitAndPaging() {
        login(ADMIN);
        AgentdetailActivity agent = unit("1", "02");
        View list = agent.findViewById(R.id.swipe_target);
        // For an admin the header shows only the total, and another salesperson's client opens in
        // full.
        waitText(list, "房源匹配客户(2)");
        assertNotNull(find(list, "杨帆"));
        row(find(list, "魏然")).performClick();
        assertEquals("k15", nextStarted(agent).getStringExtra("uuid"));
        // a unit with no matched client
        agent = unit("0", "02");
        View hint = agent.findViewById(R.id.empty_text);
        waitFor("empty hint", () -> hint.getVisibility() == View.VISIBLE);
        // The header count is read from the headviews container after the empty hint becomes
        // visible.
        assertEquals("房源匹配客户(0)", text(agent.findViewById(R.id.headviews), R.id.public_text));
        // a full page of 20 keeps paging on
        for (int i = 0; i < 21; i++) {
            server.list("clients").add(JSON.parseObject("{project_uuid:'p1',customName:'客户" + i + "',create_id:'u-lina',fhnum:{a:'01',b:'0',c:'0',d:'02'}}"));
        }
        agent = unit("0", "02");
        RecyclerView rv = agent.findViewById(R.id.swipe_target);
        waitFor("page 1", () -> rv.getAdapter().getItemCount() == 21);
        rv.scrollToPosition(20);
        waitFor("bottom", () -> !rv.canScrollVertically(1));
        // The upward drag is sent at the bottom of the list, which is what asks for the next page.
        pull(agent.findViewById(R.id.swipeToLoadLayout), -400);
        waitFor("page 2", () -> rv.getAdapter().getItemCount() == 22);
    }
}
