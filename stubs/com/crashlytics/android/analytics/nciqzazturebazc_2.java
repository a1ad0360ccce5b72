// Stand-in for the SDK's analytics kit (its service is not rebuilt): it only logs the events
// handed to it; nothing is stored or sent.
package com.crashlytics.android.analytics;

import android.util.Log;

public class nciqzazturebazc_2 {

    private static final nciqzazturebazc_2 INSTANCE = new nciqzazturebazc_2();

    public static nciqzazturebazc_2 catch_() {
        return INSTANCE;
    }

    public void do__4(CustomEvent event) {
        Log.d("Answers", "Logged custom event: " + event);
    }
}
