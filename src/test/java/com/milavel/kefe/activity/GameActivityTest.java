/*
 * Robolectric tests of the game screen: first start, revealing hints, swiping to the next card,
 * turning between title and solution, reopening a closed database and the rate dialog. The static
 * helpers endProcess and start are also used by the other activity tests. endProcess makes each
 * start behave like a fresh process. current reads the shown card back from the "nextPosition"
 * preference and the database, so the checks compare the screen with stored data.
 */
package com.milavel.kefe.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.gerp83.utils.Preferences;
import com.milavel.kefe.Globals;
import com.milavel.kefe.R;
import com.milavel.kefe.db.CardDbHandler;
import com.milavel.kefe.db.DbCore;
import com.milavel.kefe.model.Card;
import com.milavel.kefe.model.CardHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @After
    public void tearDown() throws Exception {
        endProcess();
    }

    // the app's singletons live as long as its process
    public static void endProcess() throws Exception {
        // The database is closed before its holder is dropped, so a later DbCore does not leave
        // the old connection open.
        DbCore.getInstance().close();
        for (Class<?> c : new Class<?>[]{CardHandler.class, DbCore.class}) {
            // Each class must have a static field named "instance"; renaming it makes this throw
            // NoSuchFieldException.
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    public static GameActivity start() {
        // setup() takes the activity through create, start and resume, so onCreate's card drawing
        // and dialogs have happened before it returns.
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    static Card current(Context context) {
        // Relies on GameActivity storing the shown card's position under "nextPosition".
        return CardDbHandler.getCard(context, Preferences.getInstance(context).getInt("nextPosition"));
    }

    static View page(GameActivity activity) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // For a page the adapter already holds, instantiateItem returns the existing fragment, so
        // this is the view on screen.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void firstStartCopiesTheDatabaseAndShowsACard() {
        GameActivity activity = start();
        Card card = current(activity);

        assertTrue(Arrays.asList("FOGALOM", "HELY", "SZEMÉLY", "TÁRGY", "ÉLŐLÉNY", "ÉVSZÁM").contains(card.category));
        assertEquals(card.category, text(activity.getWindow().getDecorView(), R.id.cardTitle));
        String icon = activity.getResources().getResourceEntryName(shadowOf(((ImageView) activity.findViewById(R.id.cardIcon)).getDrawable()).getCreatedFromResId());
        // The icon name is the category with É, Á and Ő made plain and lower-cased, for example
        // "ÉVSZÁM" becomes "evszam" and "ÉLŐLÉNY" becomes "eloleny".
        assertEquals(card.category.replace("É", "E").replace("Á", "A").replace("Ő", "O").toLowerCase(), icon);
        int header = ((ColorDrawable) activity.findViewById(R.id.header).getBackground()).getColor();
        assertTrue(Arrays.asList(R.color.color1, R.color.color2, R.color.color3, R.color.color4, R.color.color5).stream()
                .anyMatch(c -> ContextCompat.getColor(activity, c) == header));
        // No hint is revealed yet, so the counter reads 0 of the card's hint count.
        assertEquals("0/" + card.hints.size(), text(page(activity), R.id.hintNumber));
    }

    @Test
    public void tapsRevealHintsOnTopUntilTheLast() {
        GameActivity activity = start();
        Card card = current(activity);
        View page = page(activity);
        ListView hintList = page.findViewById(R.id.hintList);

        page.findViewById(R.id.clickLayout).performClick();
        // A tap on the layout and a click on the list's first row each reveal one hint, which
        // together make the 2.
        hintList.performItemClick(null, 0, 0);
        assertEquals("2/" + card.hints.size(), text(page, R.id.hintNumber));
        assertEquals(View.VISIBLE, page.findViewById(R.id.swipeIcon).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tapIcon).getVisibility());
        // The list shows 4 rows for 2 revealed hints, two more rows than hints; the same offset is
        // checked at the end.
        assertEquals(4, hintList.getAdapter().getCount());
        // Row 0 holds the newest hint in black and row 1 the earlier one in grey, so new hints go
        // on top.
        TextView newest = (TextView) hintList.getAdapter().getView(0, null, hintList);
        TextView older = (TextView) hintList.getAdapter().getView(1, null, hintList);
        assertEquals(card.hints.get(1), newest.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.black), newest.getCurrentTextColor());
        assertEquals(card.hints.get(0), older.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.grey), older.getCurrentTextColor());

        // These taps go past the last hint, and the counter must stop at the total, for example
        // 5/5 for a card with five hints.
        for (int i = 0; i < card.hints.size(); i++) {
            page.findViewById(R.id.clickLayout).performClick();
        }
        assertEquals(card.hints.size() + "/" + card.hints.size(), text(page, R.id.hintNumber));
        assertEquals(card.hints.size() + 2, hintList.getAdapter().getCount());
    }

    @Test
    public void swipingEitherWayDrawsTheNextCardOnFreshPages() {
        GameActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.pager);
        HashSet<Integer> seen = new HashSet<>();
        seen.add(current(activity).position);
        // The pager starts on middle page 1, so swiping to page 2 and then to page 0 tries both
        // directions.
        for (int side : new int[]{2, 0}) {
            Card before = current(activity);
            // A hint is revealed and the solution shown first, so the checks below prove that a
            // new card resets both.
            page(activity).findViewById(R.id.clickLayout).performClick();
            activity.findViewById(R.id.cardIcon).performClick();
            pager.setCurrentItem(side);
            // The looper idles one millisecond short of ANIMATION_WAIT_TIME, so the card must not
            // change yet; the last millisecond completes the wait.
            shadowOf(activity.getMainLooper()).idleFor(Globals.ANIMATION_WAIT_TIME - 1, TimeUnit.MILLISECONDS);
            assertEquals(before.position, current(activity).position);
            shadowOf(activity.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);

            Card card = current(activity);
            assertNotEquals(before.position, card.position);
            seen.add(card.position);
            // After the wait the pager returns to the middle page and the flipper to the title.
            assertEquals(1, pager.getCurrentItem());
            assertEquals(0, ((ViewFlipper) activity.findViewById(R.id.viewFlipper)).getDisplayedChild());
            assertEquals(card.category, text(activity.getWindow().getDecorView(), R.id.cardTitle));
            assertEquals("0/" + card.hints.size(), text(page(activity), R.id.hintNumber));
        }
        // a free player gets every free card once before any comes again
        for (int i = seen.size(); i < Globals.FREE_CARDS.length; i++) {
            seen.add(CardHandler.getInstance().getNext(activity, false));
        }
        assertEquals(Globals.FREE_CARDS.length, seen.size());
        assertTrue(Arrays.stream(Globals.FREE_CARDS).allMatch(p -> seen.contains(p)));
    }

    @Test
    public void aClosedDatabaseOpensAgainOnTheNextQuery() {
        GameActivity activity = start();
        Card card = current(activity);
        // With the database closed under a running app, the next query must reopen it and read
        // back the same card.
        DbCore.getInstance().close();
        assertEquals(card.solution, current(activity).solution);
    }

    @Test
    public void cardIconAndFlipperTurnBetweenTitleAndSolution() {
        GameActivity activity = start();
        ViewFlipper flipper = activity.findViewById(R.id.viewFlipper);

        // Clicking the icon turns the flipper to the solution text, and clicking the flipper turns
        // it back to the title.
        activity.findViewById(R.id.cardIcon).performClick();
        assertEquals(current(activity).solution, ((TextView) flipper.getCurrentView()).getText().toString());
        flipper.performClick();
        assertEquals(R.id.cardTitle, flipper.getCurrentView().getId());
    }

    static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs the tasks the click posted on the main looper, so their effects are visible when
        // this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the latest dialog only if at least one new dialog appeared during these starts, else
     * null. Stored preferences, such as the start count, carry over between starts within one
     * test.
     */
    static AlertDialog startAndGetDialog(int starts) {
        int shown = ShadowDialog.getShownDialogs().size();
        for (int i = 0; i < starts; i++) {
            start();
        }
        return ShadowDialog.getShownDialogs().size() > shown ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void rateDialogComesEveryThirdStartUntilAnswered() {
        // Starts 1 and 2 show nothing, and start 3 shows the dialog.
        assertEquals(null, startAndGetDialog(2));
        AlertDialog dialog = startAndGetDialog(1);
        assertTrue(dialog.isShowing());
        assertEquals(false, shadowOf(dialog).isCancelable());
        assertEquals("Később", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        // The neutral answer postpones the dialog; it comes back after three more starts.
        click(dialog, AlertDialog.BUTTON_NEUTRAL);

        dialog = startAndGetDialog(3);
        // The positive answer opens the app's market page, and six further starts bring no dialog,
        // so the answer is remembered.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.milavel.kefe", market.getDataString());
        assertEquals(null, startAndGetDialog(6));
    }

    @Test
    public void rateDialogNoStopsAsking() {
        // Presetting "startNums" to 2 makes the next start the third, so a single start shows the
        // dialog.
        Preferences.getInstance(RuntimeEnvironment.getApplication()).setInt("startNums", 2);
        click(startAndGetDialog(1), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(null, startAndGetDialog(3));
    }

}
