package com.base.appapplication;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;

/**
 * Colours the status bar: a view as high as the window's top inset, with the given drawable, laid over the
 * top of the window, and dark bar icons on a light bar.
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
            bar.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    v.getLayoutParams().height = insets.getSystemWindowInsetTop();
                    v.requestLayout();
                    return insets;
                }
            });
            decor.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }
        bar.setBackgroundResource(drawableRes);
    }

    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
