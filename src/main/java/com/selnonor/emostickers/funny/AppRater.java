/*
 * Keeps a launch count and the first launch time in the apprater preferences, and shows a rating
 * dialog on every launch that meets both thresholds. This goes on until a choice other than Later
 * sets dontshowagain; from then on it returns at once without counting.
 */
package com.selnonor.emostickers.funny;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

// Asks the user to rate the app once it has been launched often enough over enough days.
public class AppRater {
    static final int DAYS_UNTIL_PROMPT = 3;
    static final int LAUNCHES_UNTIL_PROMPT = 7;

    public static void app_launched(Context context, final Activity activity) {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        // Counts this launch too, so the first launch stores 1 and the seventh is the earliest
        // that can prompt.
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        long firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // Zero stands for never stored, so the first launch's time starts the three-day wait.
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
        }
        prefs.edit().putLong("launch_count", launchCount).putLong("date_firstlaunch", firstLaunch).apply();
        // Prompts only when the count is at least 7 and now is at least 259,200,000 ms (3 days)
        // after the first launch.
        if (launchCount < LAUNCHES_UNTIL_PROMPT
                || System.currentTimeMillis() < firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
            return;
        }
        final DialogInterface.OnClickListener stopAsking = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefs.edit().putBoolean("dontshowagain", true).apply();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                }
            }
        };
        new AlertDialog.Builder(activity)
                .setTitle("Rate " + activity.getString(R.string.app_name))
                .setMessage("If you enjoy the app, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", stopAsking)
                .setNeutralButton("Later", null)
                .setNegativeButton("No thanks", stopAsking)
                .show();
    }
}
