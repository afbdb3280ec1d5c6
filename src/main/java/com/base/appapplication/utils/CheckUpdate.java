package com.base.appapplication.utils;

import android.app.Activity;

import com.base.appapplication.MainActivity;

/**
 * The update check (MainActivity.checkupdate): at start MainActivity downloads a newer version; another
 * caller, the updates page, is told whether one exists.
 */
public class CheckUpdate {

    public static void checkupdate(Activity activity, String mode) {
        MainActivity.checkupdate(activity);
    }
}
