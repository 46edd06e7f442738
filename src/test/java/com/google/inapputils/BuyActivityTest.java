/*
 * Robolectric tests of the buy screen, reached through the game screen's buy icon. They cover
 * three answers from IabHelper by setting its static flags: not paid, already paid and failed
 * setup. IabHelper calls its listeners at once, so each outcome is already visible when setup()
 * returns.
 */
package com.google.inapputils;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.gerp83.utils.Preferences;
import com.milavel.kefe.Globals;
import com.milavel.kefe.R;
import com.milavel.kefe.activity.BuyActivity;
import com.milavel.kefe.activity.GameActivity;
import com.milavel.kefe.activity.GameActivityTest;
import com.milavel.kefe.db.CardDbHandler;
import com.milavel.kefe.model.CardHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// in the stand-in's package, so that test code alone can set it to paid or failing
@RunWith(RobolectricTestRunner.class)
public class BuyActivityTest {

    /**
     * Resets both flags and drops the app singletons, so one test's purchase state cannot leak
     * into the next.
     */
    @After
    public void tearDown() throws Exception {
        IabHelper.paid = false;
        IabHelper.setupFails = false;
        GameActivityTest.endProcess();
    }

    /**
     * Follows the app's real path: it clicks the buy icon, takes the intent that GameActivity
     * started and builds BuyActivity from that intent.
     */
    private BuyActivity openFromGame() {
        GameActivity game = GameActivityTest.start();
        game.findViewById(R.id.buyIcon).performClick();
        Intent intent = shadowOf(game).getNextStartedActivity();
        return Robolectric.buildActivity(BuyActivity.class, intent).setup().get();
    }

    /**
     * Reads the "cardsOwned" preference, which gives false if it was never written; the tests take
     * this as the unlock flag.
     */
    private boolean owned(BuyActivity activity) {
        return Preferences.getInstance(activity).getBoolean("cardsOwned", false);
    }

    @Test
    public void unpaidBuyShowsThePriceAndUnlocksNothing() {
        BuyActivity activity = openFromGame();
        Button buy = activity.findViewById(R.id.buy);
        // "990 Ft" is the price that IabHelper puts into the inventory for each queried SKU.
        assertEquals("Összes kártya: 990 Ft", buy.getText().toString());

        buy.performClick();
        assertEquals(View.VISIBLE, buy.getVisibility());
        assertFalse(owned(activity));
        activity.findViewById(R.id.close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paidHidesTheButtonAndBringsEveryCardAfterARestart() throws Exception {
        IabHelper.paid = true;
        BuyActivity activity = openFromGame();
        // The inventory already holds the purchase at setup, so the button hides and ownership is
        // stored without any click.
        assertEquals(View.GONE, activity.findViewById(R.id.buy).getVisibility());
        assertTrue(owned(activity));

        // Drops the singletons, so the new game screen builds CardHandler again from stored
        // ownership.
        GameActivityTest.endProcess();
        GameActivity game = GameActivityTest.start();
        HashSet<Integer> seen = new HashSet<>();
        for (int i = 0; i < 100; i++) {
            seen.add(CardHandler.getInstance().getNext(game, false));
        }
        // Over 100 draws, more distinct positions than FREE_CARDS holds can only come from cards
        // beyond the free ones.
        assertTrue(seen.size() > Globals.FREE_CARDS.length);
        assertTrue(seen.stream().allMatch(p -> CardDbHandler.getCard(game, p) != null));
    }

    @Test
    public void failedSetupShowsTheErrorAndHidesTheButton() {
        IabHelper.setupFails = true;
        BuyActivity activity = openFromGame();
        // When setup fails, the error message is shown in an alert dialog.
        assertEquals(activity.getString(R.string.in_app_error), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.buy).getVisibility());
    }

}
