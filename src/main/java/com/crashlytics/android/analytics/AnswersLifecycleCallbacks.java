/*
 * Forwards activity lifecycle events to the session event recorder, and drives the background
 * detector from pause and resume only.
 */
package com.crashlytics.android.analytics;

import android.app.Activity;
import android.os.Bundle;

import io.fabric.sdk.android.ActivityLifecycleManager;

class AnswersLifecycleCallbacks
        extends ActivityLifecycleManager.Callbacks {

    private final BackgroundManager backgroundManager;
    private final SessionEventRecorder recorder;

    /**
     * Arguments are recorder first and detector second, the reverse of the field order, so call
     * sites must pass them in this order.
     */
    public AnswersLifecycleCallbacks(SessionEventRecorder recorder, BackgroundManager detector) {
        this.recorder = recorder;
        this.backgroundManager = detector;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Records the resume, then cancels any pending background check.
        recorder.recordLifecycleEvent(activity, SessionEvent.Type.RESUME);
        // This also clears the detector's inBackground flag, which a later pause needs before it
        // can schedule a check again.
        this.backgroundManager.onActivityResumed();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        recorder.recordLifecycleEvent(activity, SessionEvent.Type.PAUSE);
        // Records the pause, then arms the five-second background check. A resume inside that
        // window cancels it.
        this.backgroundManager.onActivityPaused();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Start and stop are recorded but leave the background detector untouched, so only pause
        // and resume affect background detection.
        recorder.recordLifecycleEvent(activity, SessionEvent.Type.START);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        recorder.recordLifecycleEvent(activity, SessionEvent.Type.STOP);
    }

    /**
     * These three callbacks record nothing.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
