package com.base.appapplication.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts with the app's context, so callers need none; AppApplication sets it at start.
 */
public class ToastUtils {

    private static Context context;

    public static void init(Context app) {
        context = app.getApplicationContext();
    }

    public static void showRoundRectToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
