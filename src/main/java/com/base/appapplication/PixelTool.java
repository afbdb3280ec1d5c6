/*
 * Converts dp to pixels by the display density, rounded; for example, 60 dp at density 3 gives 180
 * px.
 */
package com.base.appapplication;

import android.content.Context;

public class PixelTool {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
