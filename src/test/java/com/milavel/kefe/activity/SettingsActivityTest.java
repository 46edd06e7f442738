/*
 * Robolectric tests that follow the settings path from the game screen's settings icon to a
 * WebViewActivity page. They check each line's toolbar title and the HTML given to the WebView.
 * openLine hands each started intent on to the next activity, so the "content" extra is the one
 * SettingsActivity actually sets.
 */
package com.milavel.kefe.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.milavel.kefe.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @After
    public void tearDown() throws Exception {
        // Drops the singletons that the game screen created inside openLine.
        GameActivityTest.endProcess();
    }

    private WebViewActivity openLine(int line) {
        GameActivity game = GameActivityTest.start();
        game.findViewById(R.id.settingsIcon).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        settings.findViewById(line).performClick();
        return Robolectric.buildActivity(WebViewActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
    }

    private String page(WebViewActivity activity) {
        WebView webView = activity.findViewById(R.id.webView);
        // Robolectric records the last loadDataWithBaseURL call, and the record is null if the
        // method was never called, hence the check.
        return shadowOf(webView).getLastLoadDataWithBaseURL() == null ? null : shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void rulesLineOpensTheRulesPageAndBackClosesIt() {
        WebViewActivity activity = openLine(R.id.settingsLine1);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.settings_line1), toolbar.getTitle());
        assertTrue(page(activity).contains("Koppints a segítségek helyére"));

        // The toolbar's navigation button has no id of its own, so every ImageButton child is
        // clicked, and that includes it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imprintLineOpensTheImprintPage() {
        WebViewActivity activity = openLine(R.id.settingsLine4);
        assertEquals(activity.getString(R.string.settings_line4), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertTrue(page(activity).contains("<h2>Impresszum</h2>"));
    }

    @Test
    public void withoutContentTheImprintTitleShowsAndNoPageLoads() {
        // A bare Intent carries no "content" extra, so the activity falls back to the imprint
        // title but loads no page.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, new Intent()).setup().get();
        assertEquals(activity.getString(R.string.settings_line4), ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertNull(page(activity));
    }

}
