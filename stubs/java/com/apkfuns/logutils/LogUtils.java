// Stand-in for LogUtils (com.apkfuns.logutils.LogUtils), written from the app's callers: logs an
// object's text at error level.
package com.apkfuns.logutils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void e(Object message) {
        Log.e(TAG, String.valueOf(message));
    }
}
