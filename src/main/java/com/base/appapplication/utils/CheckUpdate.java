package com.base.appapplication.utils;

import android.app.Activity;

import com.base.appapplication.MainActivity;

/**
 * The update check: MainActivity.checkupdate asks the server and downloads a newer version.
 */
public class CheckUpdate {

    public static void checkupdate(Activity activity, String mode) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).checkupdate();
        }
    }
}
