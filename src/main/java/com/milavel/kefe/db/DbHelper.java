/*
 * Opens or creates the app's SQLite database, which has a cards table (position, category,
 * solution) and a hints table keyed by card position. open caches the writable handle so that
 * close can release it. When asked to refresh, openFromRaw opens the database to learn its file
 * path, closes it, overwrites the file byte for byte with a raw resource, and reopens it. The
 * public table and column name strings are used by the handler classes to build their queries.
 */
package com.milavel.kefe.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DbHelper extends SQLiteOpenHelper {

    /**
     * Passed to SQLiteOpenHelper; raising this value makes existing installs run onUpgrade.
     */
    private static int dbVersion = 1;
    private SQLiteDatabase db = null;

    public static String cards_table = "cards";
    public static String card_position = "position";
    public static String card_category = "category";
    public static String card_solution = "solution";

    private static String create_cards_table = "create table if not exists "
            + cards_table
            + "( "
            + card_position + " INTEGER,"
            + card_category + " TEXT ,"
            + card_solution + " TEXT);";

    public static String hints_table = "hints";
    public static String hints_card_position = "cardPosition";
    public static String hints_text = "text";

    private static String create_hints_table = "create table if not exists "
            + hints_table
            + "( "
            + hints_card_position + " INTEGER,"
            + hints_text + " TEXT );";

    DbHelper(Context context, String db_name) {
        super(context, db_name, null, dbVersion);
    }

    public SQLiteDatabase open() {
        // On first use SQLiteOpenHelper creates the file and calls onCreate before returning the
        // handle.
        db = this.getWritableDatabase();
        return db;
    }

    @Override
    public void close() {
        // Closes only a handle obtained through open or openFromRaw.
        if (db != null) {
            db.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(create_cards_table);
        db.execSQL(create_hints_table);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored card and hint and recreates empty tables.
        db.execSQL("DROP TABLE IF EXISTS " + cards_table);
        db.execSQL("DROP TABLE IF EXISTS " + hints_table);
        onCreate(db);
    }

    // on first open the database file is overwritten with the bundled raw resource
    public SQLiteDatabase openFromRaw(Context context, boolean refresh,
                                      int dbResID) throws SQLException {
        // Without a refresh, the existing file is used as it is, or new empty tables if the file
        // did not exist.
        if (!refresh) {
            db = this.getWritableDatabase();
            return db;
        } else {
            db = this.getWritableDatabase();
            // Opening first makes sure the file exists and gives its absolute path.
            String DB_PATH = db.getPath();
            // The handle is closed before its file is overwritten; open then reads the copied
            // data.
            db.close();
            copyDatabase(context, DB_PATH, dbResID);
            return open();
        }
    }

    private boolean copyDatabase(Context context, String fullPath, int dbResID) {
        boolean result = false;
        InputStream is = null;
        OutputStream os = null;

        try {
            is = context.getResources().openRawResource(dbResID);
            os = new FileOutputStream(fullPath);

            byte[] buffer = new byte[8192];
            int length;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream. A 20000-byte
            // resource takes reads of 8192, 8192 and 3616 bytes.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            os.flush();
            os.close();
            is.close();

            // Reached only when every byte was written without an exception.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

}
