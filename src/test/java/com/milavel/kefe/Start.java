/*
 * A plain main method runs the nested Launcher test through JUnitCore, prints each failure's trace
 * and exits with status 0 only on success. Launcher finds the launcher activity class from the
 * package's launch intent and takes it through its full lifecycle. It then prints the screen name,
 * the card category with its icon's resource name, the hint counter and the message of any showing
 * alert dialog.
 */
package com.milavel.kefe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

// The app's start (README): runs the manifest's launcher activity under Robolectric and prints its first screen.
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // A nonzero exit status lets scripts that run this class see the failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launcher {

        @Test
        public void start() throws Exception {
            // The result is null if the manifest declares no launcher activity, and the next line
            // would then throw.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.milavel.kefe");
            // asSubclass throws ClassCastException if the manifest names a class that is not an
            // Activity.
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            ImageView cardIcon = activity.findViewById(R.id.cardIcon);
            System.out.println("Screen: " + launcher.getSimpleName());
            System.out.println("Category: " + ((TextView) activity.findViewById(R.id.cardTitle)).getText()
                    + " (icon " + activity.getResources().getResourceEntryName(shadowOf(cardIcon.getDrawable()).getCreatedFromResId()) + ")");
            System.out.println("Hints: " + ((TextView) activity.findViewById(R.id.hintNumber)).getText());
            // getLatestDialog may return null, which instanceof rejects; isShowing skips a dialog
            // that was already dismissed.
            if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
                System.out.println("Dialog: " + shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
            }
        }
    }

}
