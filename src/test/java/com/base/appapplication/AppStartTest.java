/*
 * Starts the launcher activity under Robolectric with native graphics and checks that it is the
 * SMS login screen with phone and code fields. show then draws the window into a PNG and walks the
 * view tree with collect to print each visible text or hint. System properties decide how far the
 * run goes: without crm.mobile it stops after the screenshot, with crm.mobile alone it taps the
 * get-code button, and with crm.code as well it submits the login and screenshots the screen that
 * starts.
 */
package com.base.appapplication;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.base.appapplication.user.MsgLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start to the login screen, and the README's start command: boots the launcher of the compiled manifest, saves a screenshot of
 * its first screen as target/start-screen.png and prints the texts on it (and, asked to, logs in).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherShowsTheLoginScreen() throws Exception {
        android.content.Context app = ApplicationProvider.getApplicationContext();
        // getLaunchIntentForPackage resolves the manifest's launcher entry; the two asserts fail
        // the test if there is none or if it names another activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals(MsgLoginActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and are laid out before they are looked up and drawn.
        Activity screen = Robolectric.buildActivity(MsgLoginActivity.class, launch).setup().get();
        assertNotNull((EditText) screen.findViewById(R.id.et_phone));
        assertNotNull((EditText) screen.findViewById(R.id.et_vcode));

        System.out.println("crm.server: " + System.getProperty("crm.server"));
        show(screen, "start-screen");

        // With -Dcrm.mobile the start also asks the stand-in for an SMS code (printed on its console); with
        // -Dcrm.mobile and -Dcrm.code it logs in with that code and shows the main screen.
        String mobile = System.getProperty("crm.mobile");
        String code = System.getProperty("crm.code");
        if (mobile == null) {
            return;
        }
        final TextView getCode = screen.findViewById(R.id.tv_get_vcode_btn);
        ((EditText) screen.findViewById(R.id.et_phone)).setText(mobile);
        if (code == null) {
            getCode.performClick();
            // The wait ends on either a toast or a disabled button; the print below reads a
            // still-enabled button as a refusal and a disabled one as a sent code.
            AppTestCase.waitFor("the stand-in's answer", () -> ShadowToast.getLatestToast() != null || !getCode.isEnabled());
            System.out.println(getCode.isEnabled() ? "Refused: " + ShadowToast.getTextOfLatestToast()
                    : "SMS code requested: run again with -Dcrm.code=<the code on the stand-in's console>");
            return;
        }
        ((EditText) screen.findViewById(R.id.et_vcode)).setText(code);
        screen.findViewById(R.id.tv_next_step_btn).performClick();
        AppTestCase.waitFor("the stand-in's answer", () -> ShadowToast.getLatestToast() != null);
        System.out.println("Login: " + ShadowToast.getTextOfLatestToast());
        // Null when the login started no other screen, for example on a refused code, and then the
        // main-screen screenshot is skipped.
        Intent main = shadowOf(screen).getNextStartedActivity();
        if (main != null) {
            show(Robolectric.buildActivity(MainActivity.class, main).setup().get(), "main-screen");
        }
    }

    private static void show(Activity screen, String name) throws Exception {
        View root = screen.getWindow().getDecorView();
        // The size comes from the laid-out decor view, which setup() provides; a zero width or
        // height would make createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        File file = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("Texts on the screen:" + texts);
    }

    /**
     * Walks depth-first in child order, so texts print from the top of the tree down; a view that
     * is not VISIBLE skips its whole subtree.
     */
    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // An empty field prints its hint instead, so the empty phone and code inputs still
            // show up in the list.
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                texts.append("\n  ").append(text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
