package com.base.appapplication;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Colours the status bar: a view of the bar's height, with the given drawable, laid over the top of the
 * window's content, and dark bar icons on a light bar.
 */
public class StatusBarUtil {

    private static final String TAG = "status_bar_view";

    public static void setDrawable(Activity activity, int drawableRes) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        ViewGroup decor = (ViewGroup) window.getDecorView();
        View bar = decor.findViewWithTag(TAG);
        if (bar == null) {
            bar = new View(activity);
            bar.setTag(TAG);
            decor.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight(activity)));
        }
        bar.setBackgroundResource(drawableRes);
    }

    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private static int statusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
