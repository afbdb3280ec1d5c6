/*
 * Reads the display's height in pixels from the context's resources.
 */
package com.cavity.uvdialog;

import android.content.Context;

public class ScreenUtil {

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
