// Stand-in for the SDK's analytics kit (its service is not rebuilt), also the sub-kit the
// Crashlytics group kit builds: it only logs the events handed to it; nothing is stored or sent.
package com.crashlytics.android.analytics;

import android.util.Log;

import app.task.PriorityTask;

public class AnalyticsKit extends PriorityTask<Void> {

    private static final AnalyticsKit INSTANCE = new AnalyticsKit();

    public static AnalyticsKit getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.d("Answers", "Logged custom event: " + event);
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:analytics";
    }

    @Override
    public String getVersion() {
        return "2.10.1.34";
    }

    @Override
    protected Void doInBackground() {
        return null;
    }
}
