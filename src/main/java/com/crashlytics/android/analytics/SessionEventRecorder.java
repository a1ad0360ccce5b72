package com.crashlytics.android.analytics;

import android.app.Activity;

import java.util.Collections;

/**
 * Records an activity lifecycle event and hands it to the session listener.
 */
class SessionEventRecorder {
    private final SessionListener listener;

    SessionEventRecorder(SessionListener listener) {
        this.listener = listener;
    }

    void recordLifecycleEvent(Activity activity, SessionEvent.Type type) {
        listener.onEventRecorded(new SessionEvent.Builder(type)
                .details(Collections.singletonMap("activity", activity.getClass().getName())));
    }
}
