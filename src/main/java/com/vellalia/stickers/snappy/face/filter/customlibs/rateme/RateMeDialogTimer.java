/*
 * Stores launch and rating state in the private SharedPreferences file "rate_me". onStart runs
 * once per launch, shouldShowRateDialog decides when to ask, and setRated and setOptOut record the
 * answers.
 */
package com.vellalia.stickers.snappy.face.filter.customlibs.rateme;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * Keeps the first launch's time, the launch count, the opt-out and whether the app was rated.
 */
public class RateMeDialogTimer {
    private static final String PREF_NAME = "rate_me";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_OPT_OUT = "opt_out";
    private static final String KEY_RATED = "rated";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Records a launch; the first one is taken as the install date.
     */
    public static void onStart(Context context) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // Only the first launch writes the date, so later launches keep it.
        if (!preferences.contains(KEY_INSTALL_DATE)) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        // One apply commits the date and the incremented count together.
        editor.putInt(KEY_LAUNCH_TIMES, preferences.getInt(KEY_LAUNCH_TIMES, 0) + 1).apply();
    }

    public static boolean shouldShowRateDialog(Context context, int installDays, int launchTimes) {
        SharedPreferences preferences = getPreferences(context);
        // With no stored date the time is now, so the elapsed time is 0 and the check passes only
        // when installDays is 0.
        long installDate = preferences.getLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        // Example: RateUsHelper passes 3 and 6. The dialog is then due once opt-out is false,
        // there have been at least 6 launches, and 3 days (259,200,000 ms) have passed since the
        // first launch.
        return !preferences.getBoolean(KEY_OPT_OUT, false)
                && preferences.getInt(KEY_LAUNCH_TIMES, 0) >= launchTimes
                && System.currentTimeMillis() - installDate >= TimeUnit.DAYS.toMillis(installDays);
    }

    public static boolean wasRated(Context context) {
        return getPreferences(context).getBoolean(KEY_RATED, false);
    }

    /**
     * Package-private; RateMeDialog calls it after a high rating.
     */
    static void setRated(Context context) {
        getPreferences(context).edit().putBoolean(KEY_RATED, true).apply();
    }

    public static void setOptOut(Context context, boolean optOut) {
        getPreferences(context).edit().putBoolean(KEY_OPT_OUT, optOut).apply();
    }
}
