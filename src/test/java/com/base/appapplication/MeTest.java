/*
 * Exercises the me tab: profile display, the head picture, cells that are not built yet, editing
 * the name, the updates page and both calculators. tap clicks a view and returns the intent it
 * started, which is then used to build that screen. press feeds keys to the calculator, and
 * mortgage fills and submits the loan form, returning either the toast or the result text. The
 * profile test answers the pending storage permission request before using the tab.
 */
package com.base.appapplication;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.user.EditActivity;
import com.base.appapplication.user.UpdatesActivity;
import com.base.appapplication.utils.CalcActivity;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.makeramen.roundedimageview.RoundedImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab, its screens and the calculators. */
public class MeTest extends AppTestCase {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the intent that nextStarted reports for the click, so the caller can build the
     * screen that the click would open.
     */
    static Intent tap(Activity a, int id) {
        a.findViewById(id).performClick();
        return nextStarted(a);
    }

    /**
     * Each character of keys clicks the key view tagged with that same character inside calc_keys,
     * and the display is read after the last key; for example "5C" ends with C, which leaves 0.
     */
    static String press(Activity calc, String keys) {
        for (char k : keys.toCharArray()) {
            calc.findViewById(R.id.calc_keys).findViewWithTag(String.valueOf(k)).performClick();
        }
        return text(calc, R.id.calc_display);
    }

    /**
     * The three fields are filled in the fixed order amount, rate, years. The toast is reset
     * first, so any toast counted afterwards comes from this click and is returned in place of the
     * result text.
     */
    static String mortgage(Activity a, String... fields) {
        ShadowToast.reset();
        int[] ids = {R.id.fd_amount, R.id.fd_rate, R.id.fd_years};
        for (int i = 0; i < 3; i++) {
            ((EditText) a.findViewById(ids[i])).setText(fields[i]);
        }
        a.findViewById(R.id.fd_calc).performClick();
        return ShadowToast.shownToastCount() > 0 ? ShadowToast.getTextOfLatestToast() : text(a, R.id.fd_result);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileEditAndComingSoon() {
        final MainActivity main = login(SALES);
        // The user answers the storage question of the start first (fragments' results queue behind it).
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        main.homeViewPager.setCurrentItem(3);
        assertEquals("李娜", text(main, R.id.tvName));
        assertEquals("置业顾问", text(main, R.id.zhiwei));
        assertEquals(View.GONE, main.findViewById(R.id.nologin).getVisibility());
        final RoundedImageView head = main.findViewById(R.id.userhead);
        // The Glide target tag holds the request, whose string form names the URL; this checks
        // what was requested before the picture has loaded.
        assertTrue(String.valueOf(head.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))
                .contains("https://m.backend.example/files/head.png"));
        // The picture arrives from the stand-in's stubs/data/files/head.png: blue, with a white head in the middle.
        waitFor("the stand-in's head picture", () -> head.getDrawable() != null);
        Bitmap picture = ((RoundedDrawable) head.getDrawable()).getSourceBitmap();
        assertEquals(0xFF5A8CD2, picture.getPixel(0, 0));
        assertEquals(Color.WHITE, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 3));
        // Each of the three cells must show its own toast, since the toasts are reset before every
        // click.
        for (int id : new int[]{R.id.conpon, R.id.address, R.id.cell_error}) {
            ShadowToast.reset();
            main.findViewById(id).performClick();
            assertEquals("功能开发中", ShadowToast.getTextOfLatestToast());
        }

        Intent intent = tap(main, R.id.tvMysxda);
        final EditActivity edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        EditText name = edit.findViewById(R.id.edit_name);
        assertEquals("李娜", name.getText().toString());
        // A name of a single space is refused like an empty one.
        name.setText(" ");
        edit.findViewById(R.id.edit_save).performClick();
        waitForToast("请输入姓名");
        name.setText("李娜娜");
        edit.findViewById(R.id.edit_save).performClick();
        waitFor("saved", () -> edit.isFinishing());
        // Result code 1064 is the one handed back to main below; receiveResult is what makes the
        // tab reload the new name.
        assertEquals(1064, shadowOf(edit).getResultCode());
        synchronized (server) {
            assertEquals("李娜娜", server.user("u-lina").getString("username"));
        }
        assertEquals("李娜娜", DBMangeUser.get().getUserdatabaseDao().loadAll().get(0).getUsername());
        shadowOf(main).receiveResult(intent, 1064, null);
        waitFor("new name on the tab", () -> text(main, R.id.tvName).equals("李娜娜"));
    }

    @Test
    public void updatesPageAndCalculators() {
        MainActivity main = login(SALES);
        UpdatesActivity page = Robolectric.buildActivity(UpdatesActivity.class, tap(main, R.id.Serve)).setup().get();
        assertEquals("当前版本 7.0.1", text(page, R.id.version));
        waitForToast("发现新版本");

        CalcActivity calc = Robolectric.buildActivity(CalcActivity.class, tap(main, R.id.jisuanqi)).setup().get();
        // The cases check that 0.1+0.2 shows 0.3 with no binary rounding tail, that 7×3−1 is
        // worked left to right to 20, and that "÷4=" continues from the shown 20, giving 5.
        assertEquals("3.75", press(calc, "1.5+2.25="));
        assertEquals("0.3", press(calc, "0.1+0.2="));
        assertEquals("20", press(calc, "7×3−1="));
        assertEquals("5", press(calc, "÷4="));
        assertEquals("错误", press(calc, "1÷0="));
        assertEquals("0", press(calc, "5C"));

        Activity fd = Robolectric.buildActivity(FangdaiActivity.class, tap(main, R.id.fangdaijisuanqi)).setup().get();
        String refused = "请输入贷款金额、年利率和年限";
        // A missing year count and a zero amount get the same refusal.
        assertEquals(refused, mortgage(fd, "100", "4.9", ""));
        assertEquals(refused, mortgage(fd, "0", "4.9", "30"));
        // The figures match a principal of 100 × 10,000 at 4.9%/12 per month over 360 months:
        // 5307.27 × 360 − 1,000,000 ≈ 910,616.
        assertEquals("月供：5307.27 元\n总利息：910616.19 元", mortgage(fd, "100", "4.9", "30"));
    }
}
