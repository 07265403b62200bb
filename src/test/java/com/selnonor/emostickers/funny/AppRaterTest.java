/*
 * Runs AppRater against one Robolectric activity and its real preferences. Seven launches pass
 * quietly; then, with the first launch backdated, Later keeps it asking and Rate opens the store
 * and stops asking. Once the flag is cleared, No thanks stops it without opening anything.
 */
package com.selnonor.emostickers.funny;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {
    Activity activity = Robolectric.setupActivity(Activity.class);

    // one launch: the dialog that it shows, or null
    AlertDialog launch() {
        // Cleared so that a dialog from an earlier launch can't be mistaken for this launch's.
        ShadowAlertDialog.reset();
        AppRater.app_launched(activity, activity);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs the click's queued work on the main looper before the test checks its effects.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void asksAfterEnoughLaunchesAndDays() {
        for (int i = 0; i < AppRater.LAUNCHES_UNTIL_PROMPT; i++) {
            assertNull(launch());
        }
        // 1 rather than 0, because 0 would be replaced by the current time; 1 ms after the epoch
        // passes the three-day check on the eighth launch.
        activity.getSharedPreferences("apprater", 0).edit().putLong("date_firstlaunch", 1).apply();
        press(launch(), DialogInterface.BUTTON_NEUTRAL);
        AlertDialog dialog = launch();
        assertNotNull(dialog);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertNull(launch());

        activity.getSharedPreferences("apprater", 0).edit().putBoolean("dontshowagain", false).apply();
        press(launch(), DialogInterface.BUTTON_NEGATIVE);
        assertNull(launch());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
