/*
 * Keeps one process-wide instance that owns an SQLiteOpenHelper for user.db at version 1, plus the
 * loginBeanDao built on it. init must run before get, which returns null until then, and calling
 * init again replaces the instance. The helper opens the database lazily and creates the login
 * table on first use.
 */
package com.base.appapplication.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds the app's SQLite database of the signed-in user; AppApplication opens it at start.
 */
public class DBMangeUser {

    private static DBMangeUser instance;
    private final loginBeanDao userdatabaseDao;

    private DBMangeUser(Context context) {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, "user.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(loginBeanDao.CREATE_TABLE);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        userdatabaseDao = new loginBeanDao(helper);
    }

    public static void init(Context context) {
        // Using the application context keeps the singleton from holding an Activity.
        instance = new DBMangeUser(context.getApplicationContext());
    }

    public static DBMangeUser get() {
        return instance;
    }

    public loginBeanDao getUserdatabaseDao() {
        return userdatabaseDao;
    }
}
