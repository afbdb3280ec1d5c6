package com.base.appapplication;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.base.appapplication.adapes.Constant;
import com.base.appapplication.adapes.IndexBean;
import com.base.appapplication.location.OtherActivity;
import com.base.appapplication.now.NowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import standin.Route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab's 喜报 calendar, notices, work logs, clock-in and other work.
 */
@Config(qualifiers = "h2000dp")
public class HomeScreensTest extends AppTestCase {

    @Test
    public void salespersonUsesTheHomeScreens() {
        MainActivity main = login(SALES);
        // 喜报 by day, room with the floor counted from 1, like and unlike, open own client
        DateActivity date = open(main, "喜报日历", DateActivity.class);
        View x1 = row(shows(date, "1号楼1单元2楼02号房118㎡"));
        View x2 = row(shows(date, "许可-20000元"));
        TextView likes = x2.findViewById(R.id.clickevent);
        tap(x2.findViewById(R.id.clickev));
        waitFor("liked", () -> likes.getText().toString().equals("1"));
        tap(x2.findViewById(R.id.clickev));
        waitFor("unliked", () -> likes.getText().toString().equals("0"));
        assertTrue(requested.contains("https://m.server.example/api/Appapi/colles"));
        x1.performClick();
        assertEquals("5", nextStarted(date).getStringExtra("type"));
        // all notices newest first, one notice
        NewsActivity news = open(main, "全部公告", NewsActivity.class);
        RecyclerView list = news.findViewById(R.id.list);
        row(shows(news, "周末值班安排")).performClick();
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("本月销售冲刺动员", ((TextView) list.getChildAt(0).findViewById(R.id.newsid)).getText().toString());
        shows(Robolectric.buildActivity(NewsDetailActivity.class, nextStarted(news)).setup().get(), "周六：李娜；周日：王强");
        // own logs by day; 认购 opens type 5, 认筹 type 4
        NowActivity logs = open(main, "全部日志", NowActivity.class);
        row(shows(logs, "认购客户  ")).performClick();
        assertEquals("5", nextStarted(logs).getStringExtra("type"));
        row(shows(logs, "认筹客户  ")).performClick();
        assertEquals("4", nextStarted(logs).getStringExtra("type"));
        // clock-in at the device's place; already in today, so 下班打卡; shows in the logs and at home
        shadowOf(ApplicationProvider.<Application>getApplicationContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        shadowOf((LocationManager) main.getApplicationContext().getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(here);
        LocationActivity daka = open(main, "打卡", LocationActivity.class);
        shows(daka, "打卡地点：31.23040,121.47370");
        assertEquals("正常打卡", ((EditText) daka.findViewById(R.id.remark)).getText().toString());
        daka.findViewById(R.id.submit).performClick();
        waitForToast("下班打卡成功");
        shows(open(main, "全部日志", NowActivity.class), "打卡地点：31.23040,121.47370");
        main.<SwipeLayout>findViewById(R.id.swipeToLoadLayout).setRefreshing(true);
        shows(main, "下班打卡  ");
        // other work; an empty remark is refused
        OtherActivity other = open(main, "记录其他工作", OtherActivity.class);
        other.findViewById(R.id.submit).performClick();
        waitForToast("请输入工作内容");
        ((EditText) other.findViewById(R.id.remark)).setText("整理合同");
        other.findViewById(R.id.submit).performClick();
        waitForToast("提交成功");
        View o = row(shows(open(main, "全部日志", NowActivity.class), "其他工作:整理合同"));
        // the other-work row bound again to the clock-in shows its first line
        RecyclerView rv = (RecyclerView) o.getParent();
        rv.getAdapter().bindViewHolder(rv.getChildViewHolder(o), 0);
        assertEquals(View.VISIBLE, o.findViewById(R.id.field_texta).getVisibility());
    }

    @Test
    public void rowsWithoutTypeOrTagStillShow() {
        // a home section without item type, a 喜报 without news type, a log record without tag
        assertEquals(Constant.TYPE_NOT, new IndexBean.ItemInfoListBean().getItemType());
        server.find("worklogs", "uuid", "w2").remove("event_tag");
        for (String path : new String[]{"/api/Appapi/xibao_date", "/api/Homedata/model"}) {
            Route r = server.routes.get(path);
            server.route(path, (s, p, ex) -> r.handle(s, p, ex).replace("\"认筹客户\"", "null").replace("\"customId\":\"\"", "\"customId\":null"));
        }
        MainActivity main = login(SALES);
        shows(main, "认筹客户  ");
        tap(row(shows(main, "许可-20000元")));
        assertEquals("4", nextStarted(main).getStringExtra("type"));
        DateActivity date = open(main, "喜报日历", DateActivity.class);
        row(shows(date, "许可-20000元")).performClick();
        assertEquals("4", nextStarted(date).getStringExtra("type"));
        shows(open(main, "全部日志", NowActivity.class), "认筹客户  ");
    }

    @Test
    public void adminOpensStaffLogsAndClocksInWithoutPlace() {
        server.list("worklogs").remove(server.find("worklogs", "uuid", "w11"));
        MainActivity main = login(ADMIN);
        // a staff member's work log
        tap(row(shows(main, "三年置业顾问经验")));
        shows(Robolectric.buildActivity(NowActivity.class, nextStarted(main)).setup().get(), "回访记录：首次到访");
        // no place known, clocking in still works; first of the day is 上班打卡
        LocationActivity daka = open(main, "打卡", LocationActivity.class);
        shows(daka, "打卡地点：未获取到位置");
        daka.findViewById(R.id.submit).performClick();
        waitForToast("上班打卡成功");
    }

    /** Taps a text of the home tab and opens the screen it starts. */
    static <T extends Activity> T open(MainActivity main, String text, Class<T> screen) {
        tap(shows(main, text));
        Intent intent = nextStarted(main);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void tap(View v) {
        v.setPressed(true);
        v.performClick();
    }

    /** The row of a RecyclerView that holds the view. */
    static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Waits for a shown text that starts with prefix. */
    static TextView shows(Activity a, String prefix) {
        TextView[] found = new TextView[1];
        waitFor(prefix, () -> (found[0] = find(a.getWindow().getDecorView(), prefix)) != null);
        return found[0];
    }

    static TextView find(View v, String prefix) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), prefix);
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
