/*
 * Returns card positions in random order without repeats until every card has been used. On the
 * first call getNext fills the position list, from the database for owners or from
 * Globals.FREE_CARDS otherwise, and shuffles it. Each call then returns the next entry; after the
 * last one the list is reshuffled and walking restarts at index 0. The list is built only once, so
 * later owner values have no effect.
 */
package com.milavel.kefe.model;

import android.content.Context;

import com.milavel.kefe.Globals;
import com.milavel.kefe.db.CardDbHandler;

import java.util.ArrayList;
import java.util.Collections;

public class CardHandler {

    private static CardHandler instance = null;

    private ArrayList<Integer> positions;
    private int currentPosition;

    public static CardHandler getInstance() {
        if (instance == null) {
            instance = new CardHandler();
        }
        return instance;
    }

    private void loadPositions(Context context) {
        positions = CardDbHandler.getAllCardPosition(context);
        Collections.shuffle(positions);
    }

    public int getNext(Context context, boolean owner) {
        if (positions == null) {
            // Starts at -1 so that the first increment gives index 0.
            currentPosition = -1;
            if (owner) {
                loadPositions(context);
            } else {
                positions = new ArrayList<>();
                for (int free : Globals.FREE_CARDS) {
                    positions.add(free);
                }
                Collections.shuffle(positions);
            }
        }

        // once every card was shown, reshuffle and start over
        currentPosition++;
        // With three positions, calls return indexes 0, 1 and 2; the fourth call reshuffles and
        // returns index 0 of the new order.
        if (currentPosition < positions.size()) {
            return positions.get(currentPosition);
        } else {
            Collections.shuffle(positions);
            currentPosition = 0;
            return positions.get(currentPosition);
        }

    }

}
