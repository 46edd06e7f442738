/*
 * Reads cards from the SQLite database held by DbCore. getAllCardPosition returns the position
 * column of every row, in the order the query returns them. getCard loads the row that matches a
 * given position and fills in its hints through HintDbHandler. Both methods swallow any exception
 * and return what they had gathered: the list read so far, or null when no card matched or reading
 * failed.
 */
package com.milavel.kefe.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.milavel.kefe.model.Card;

import java.util.ArrayList;

public class CardDbHandler {

    public static ArrayList<Integer> getAllCardPosition(Context context) {
        SQLiteDatabase db = DbCore.getInstance().getDb(context);
        Cursor cursor = null;
        ArrayList<Integer> positions = new ArrayList<>();
        try {
            // There is no selection, so every row of the cards table is read, but only the
            // position column is kept.
            cursor = db.query(DbHelper.cards_table, null, null, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Loops by row count after moveToFirst; each pass reads the current row and
                    // then advances the cursor.
                    for (int i = 0; i < cursor.getCount(); i++) {
                        positions.add(cursor.getInt(cursor.getColumnIndex(DbHelper.card_position)));
                        cursor.moveToNext();
                    }
                }
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Throwable ignored) {
        }
        return positions;
    }

    public static Card getCard(Context context, int position) {
        SQLiteDatabase db = DbCore.getInstance().getDb(context);
        Cursor cursor = null;
        Card card = null;
        try {
            // The position is matched as a quoted literal, so position 7 gives the clause position
            // ='7'. Only the first matching row is used.
            cursor = db.query(DbHelper.cards_table, null, DbHelper.card_position + " ='" + position + "'", null, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    card = new Card();
                    card.position = cursor.getInt(cursor.getColumnIndex(DbHelper.card_position));
                    card.solution = cursor.getString(cursor.getColumnIndex(DbHelper.card_solution));
                    card.category = cursor.getString(cursor.getColumnIndex(DbHelper.card_category));
                    // Hints are looked up by the card's position value, which links rows in the
                    // hints table to their card.
                    card.hints = HintDbHandler.getCardAllHints(context, cursor.getInt(cursor.getColumnIndex(DbHelper.card_position)));
                }
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Throwable ignored) {
        }
        return card;
    }

}
