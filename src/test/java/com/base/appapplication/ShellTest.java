/*
 * Checks the main screen's first-run agreement, the back-key confirmation, tab switching with the
 * status bar colour, logging out, and the links on the login screen. The agreement state is kept
 * in the "install" preferences, so the order of the steps in mainScreen decides which MainActivity
 * shows the dialog. assertBar compares the status bar's background with the drawable expected for
 * the current tab.
 */
package com.base.appapplication;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.base.appapplication.storage.DBMangeUser;
import com.base.appapplication.user.MsgLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** First-run agreement, tabs, back key, log out, dial / close, back-office page (the start: AppStartTest). */
public class ShellTest extends AppTestCase {

    @Test
    public void mainScreen() {
        MainActivity main = login(ADMIN);
        // Agreeing closes the dialog and records the choice, so a second MainActivity shows none;
        // clearing the "install" preferences brings the dialog back, and disagreeing finishes that
        // activity.
        main.dialog.findViewById(R.id.agree).performClick();
        assertFalse(main.dialog.isShowing());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(again.dialog);
        main.getSharedPreferences("install", 0).edit().clear().commit();
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        other.dialog.findViewById(R.id.disagree).performClick();
        assertTrue(other.isFinishing());

        // The back key asks for confirmation each time. The positive button is tried first, so the
        // activity is still open for the negative one, which finishes it.
        for (int button : new int[]{R.id.dialog_positive, R.id.dialog_negative}) {
            again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(button == R.id.dialog_negative, again.isFinishing());
        }

        main.homeViewPager.setCurrentItem(1);
        assertEquals(1, main.homeBootomLayout.getCurrentTab());
        assertBar(main, R.drawable.cheientstyle);
        ((ViewGroup) main.homeBootomLayout.getChildAt(0)).getChildAt(3).performClick();
        assertEquals(3, main.homeViewPager.getCurrentItem());
        assertBar(main, R.drawable.mestyle);

        main.findViewById(R.id.about_cell).performClick();
        // Confirming the about dialog logs out: the stored user is deleted, the login screen
        // starts and main finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertTrue(DBMangeUser.get().getUserdatabaseDao().loadAll().isEmpty());
        assertEquals(MsgLoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    static void assertBar(MainActivity main, int drawable) {
        View bar = main.getWindow().getDecorView().findViewWithTag("status_bar_view");
        // Constant states are compared because getDrawable returns a new drawable instance on each
        // call.
        assertEquals(main.getDrawable(drawable).getConstantState(), bar.getBackground().getConstantState());
    }

    @Test
    public void loginScreenLinks() {
        MsgLoginActivity screen = Robolectric.buildActivity(MsgLoginActivity.class).setup().get();
        screen.findViewById(R.id.common_mobile).performClick();
        Intent dial = nextStarted(screen);
        assertEquals(Intent.ACTION_DIAL + " tel:400 000 0000", dial.getAction() + " " + dial.getDataString());
        screen.findViewById(R.id.openpool).performClick();
        LayuiActivity layui = Robolectric.buildActivity(LayuiActivity.class, nextStarted(screen)).setup().get();
        WebView web = layui.findViewById(R.id.web);
        // The back-office page loads /admin on the local server's port.
        assertEquals("http://127.0.0.1:" + server.port() + "/admin", shadowOf(web).getLastLoadedUrl());
        layui.findViewById(R.id.close).performClick();
        screen.findViewById(R.id.close).performClick();
        // Both screens' close buttons finish them.
        assertTrue(layui.isFinishing() && screen.isFinishing());
    }
}
