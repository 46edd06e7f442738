/*
 * Holds one process-wide database connection. getDb opens the "data" database on the first call
 * and returns the cached handle after that. close drops both the helper and the handle, so the
 * next getDb call reopens the database. openFromRaw replaces the helper in order to install the
 * bundled database file.
 */
package com.milavel.kefe.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DbCore {

    private static DbCore instance;

    private SQLiteDatabase db;
    private DbHelper helper;

    public static DbCore getInstance() {
        if (instance == null) {
            instance = new DbCore();
        }
        return instance;
    }

    public SQLiteDatabase getDb(Context context) {
        if (db == null) {
            helper = new DbHelper(context, "data");
            try {
                db = helper.open();
            } catch (Throwable e) {
                e.printStackTrace();
                helper.close();
            } finally {
                db = helper.open();
            }
        }
        return db;
    }

    public void openFromRaw(Context context, boolean firstOpen, int id)
            throws SQLException {
        // Only the helper is replaced here; a handle already cached in db is kept and still
        // returned by getDb.
        helper = new DbHelper(context, "data");
        helper.openFromRaw(context, firstOpen, id);
    }

    public void close() {
        if (helper != null) {
            helper.close();
        }
        // Clearing both fields makes the next getDb call build a new helper and open the database
        // again.
        helper = null;
        db = null;
    }

}
