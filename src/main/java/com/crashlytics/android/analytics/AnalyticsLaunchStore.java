/*
 * Stores one boolean flag, "analytics_launched", in the preferences store named "settings".
 * hasLaunched reads it and reports false until markLaunched has committed true; nothing here ever
 * clears it.
 */
package com.crashlytics.android.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import app.prefs.PrefsAccess;
import app.prefs.PrefsAccessImpl;

class AnalyticsLaunchStore {

    private final PrefsAccess preferences;

    AnalyticsLaunchStore(PrefsAccess preferences) {
        this.preferences = preferences;
    }

    public static AnalyticsLaunchStore create(Context context) {
        PrefsAccess preferences = new PrefsAccessImpl(context, "settings");
        return new AnalyticsLaunchStore(preferences);
    }

    @SuppressLint("CommitPrefEdits")
    public boolean hasLaunched() {
        return preferences.get().getBoolean("analytics_launched", false);
    }

    @SuppressLint("CommitPrefEdits")
    public void markLaunched() {
        // The edit only takes effect once it is passed to commit; building it alone would leave
        // the flag unset.
        preferences.commit(
            preferences.edit().putBoolean("analytics_launched", true)
        );
    }
}
