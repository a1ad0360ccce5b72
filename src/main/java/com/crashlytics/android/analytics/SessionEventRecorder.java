package com.crashlytics.android.analytics;

import android.app.Activity;

import java.util.Collections;

/**
 * Records an activity lifecycle event and hands it to the session listener.
 */
class qpzlsrqggkrlape {
    private final SessionListener listener;

    qpzlsrqggkrlape(SessionListener listener) {
        this.listener = listener;
    }

    void do__4(Activity activity, ltzpgqpmmcugvvt.byueoczsxzatoct_2 type) {
        listener.onEventRecorded(new ltzpgqpmmcugvvt.Builder(type)
                .details(Collections.singletonMap("activity", activity.getClass().getName())));
    }
}
