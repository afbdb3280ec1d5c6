/*
 * Checks whether the device's local hour is earlier than 09:00.
 */
package com.base.appapplication.util;

import java.util.Calendar;

public class Timeuni {

    /**
     * True before working hours (09:00).
     */
    public static boolean isup() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 9;
    }
}
