/*
 * Holds the integer view-type ids that HomeMultipleRecycleAdapter registers layouts for and that
 * the data bean's type mapping returns.
 */
package com.base.appapplication.adapes;

/**
 * View-type ids, as ItemInfoListBean.getItemType returns them.
 */
public class Constant {

    public static final int TYPE_TOP = 0xff01;
    public static final int TYPE_LIST = 0xff02;
    public static final int TYPE_HOU = 0xff03;
    /**
     * TYPE_NOT and TYPE_C share 0xff06, so one id covers both.
     */
    public static final int TYPE_NOT = 0xff06;
    public static final int TYPE_C = 0xff06;
    public static final int TYPE_D = 0xff07;
    public static final int TYPE_E = 0xff08;
    public static final int TYPE_F = 0xff09;
    public static final int TYPE_G = 0xff10;
    public static final int TYPE_H = 0xff14;
    public static final int TYPE_A = 0xff04;
    public static final int TYPE_B = 0xff05;
}
