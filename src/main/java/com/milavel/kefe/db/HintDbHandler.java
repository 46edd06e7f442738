/*
 * Reads every hint text stored for one card from the shared database that DbCore opens, matching
 * rows on the card's position column. Errors thrown inside the try are swallowed, so callers then
 * get the hints read so far, possibly an empty list.
 */
package com.milavel.kefe.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class HintDbHandler {

    public static ArrayList<String> getCardAllHints(Context context, int position) {
        SQLiteDatabase db = DbCore.getInstance().getDb(context);
        Cursor cursor = null;
        ArrayList<String> hints = new ArrayList<>();
        try {
            // The position is bound as a string selection argument, and rows come back in the
            // database's own order.
            cursor = db.query(DbHelper.hints_table, null, DbHelper.hints_card_position + " = ?", new String[]{String.valueOf(position)}, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    hints.add(cursor.getString(cursor.getColumnIndex(DbHelper.hints_text)));
                }
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Throwable ignored) {
        }
        return hints;
    }

}
