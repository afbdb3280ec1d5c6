/*
 * Reads and writes gdr.loginBean rows in one SQLite table through the helper that DBMangeUser
 * passes in. loadAll maps every row, insert and update write all nine columns through values, and
 * deleteAll empties the table. The same nine names appear in COLUMNS, CREATE_TABLE, values and the
 * cursor indexes in loadAll, so they must change together. Nothing limits the table to one row:
 * insert always adds a row, and update changes every row with the given uuid.
 */
package com.base.appapplication.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.base.appapplication.gdr.loginBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The table of the signed-in user (one row after a login, none after a log out).
 */
public class loginBeanDao {

    static final String TABLE = "login_bean";
    /**
     * Order matters because loadAll reads by position: index 0 is uuid and index 8 is head_url.
     */
    private static final String[] COLUMNS = {"uuid", "account", "mobile", "project_uuid", "admin", "common_id",
            "userType", "username", "head_url"};
    /**
     * The table has no primary key or unique constraint, so rows with the same uuid can coexist.
     */
    static final String CREATE_TABLE = "CREATE TABLE " + TABLE + " (uuid TEXT, account TEXT, mobile TEXT, "
            + "project_uuid TEXT, admin TEXT, common_id TEXT, userType TEXT, username TEXT, head_url TEXT)";

    private final SQLiteOpenHelper helper;

    loginBeanDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public List<loginBean> loadAll() {
        List<loginBean> list = new ArrayList<>();
        // No selection or order is given, so rows come back in SQLite's storage order, and an
        // empty table gives an empty list.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, COLUMNS, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                loginBean u = new loginBean();
                u.setUuid(cursor.getString(0));
                u.setAccount(cursor.getString(1));
                u.setMobile(cursor.getString(2));
                u.setProject_uuid(cursor.getString(3));
                u.setAdmin(cursor.getString(4));
                u.setCommon_id(cursor.getString(5));
                u.setUserType(cursor.getString(6));
                u.setUsername(cursor.getString(7));
                u.setHead_url(cursor.getString(8));
                list.add(u);
            }
        } finally {
            // Closing in finally releases the cursor even if a read throws partway through.
            cursor.close();
        }
        return list;
    }

    public long insert(loginBean u) {
        // SQLiteDatabase.insert returns the new row id, or -1 on failure.
        return helper.getWritableDatabase().insert(TABLE, null, values(u));
    }

    /** Writes the stored row of u's uuid. */
    public int update(loginBean u) {
        // Returns the number of rows changed; 0 means no stored row has that uuid and nothing was
        // written.
        return helper.getWritableDatabase().update(TABLE, values(u), "uuid = ?", new String[]{u.getUuid()});
    }

    private static ContentValues values(loginBean u) {
        ContentValues values = new ContentValues();
        // ContentValues.put with null stores SQL NULL, which loadAll reads back as null.
        values.put("uuid", u.getUuid());
        values.put("account", u.getAccount());
        values.put("mobile", u.getMobile());
        values.put("project_uuid", u.getProject_uuid());
        values.put("admin", u.getAdmin());
        values.put("common_id", u.getCommon_id());
        values.put("userType", u.getUserType());
        values.put("username", u.getUsername());
        values.put("head_url", u.getHead_url());
        return values;
    }

    public void deleteAll() {
        // A null where clause deletes every row.
        helper.getWritableDatabase().delete(TABLE, null, null);
    }
}
