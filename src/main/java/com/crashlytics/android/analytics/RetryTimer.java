/*
 * Decides whether enough time has passed since the last attempt, taking each delay from
 * RetryState. recordAttempt stores the time and moves to the next attempt; reset restores the
 * first attempt with a zero timestamp.
 */
package com.crashlytics.android.analytics;

import app.async.task.retry.RetryState;

class RetryTimer {

    long lastAttemptTime; // timestamp

    private RetryState retryState;

    public RetryTimer(RetryState retryState) {
        if (retryState == null) {
            throw new NullPointerException("retryState must not be null");
        }
        this.retryState = retryState;
    }

    public void reset() {
        this.lastAttemptTime = 0L;
        this.retryState = retryState.resetAttempts();
    }

    public boolean hasElapsed(long currentTime) {
        // The delay is scaled by 1,000,000 before comparing, so currentTime's unit must be that
        // much finer: a delay of 2 needs a gap of 2,000,000.
        long nextDelay = retryState.nextDelay() * 1000000L;
        return ((currentTime - lastAttemptTime) >= nextDelay);
    }

    public void recordAttempt(long attemptTime) {
        this.lastAttemptTime = attemptTime;
        this.retryState = retryState.nextAttempt();
    }
}
