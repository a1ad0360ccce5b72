package com.crashlytics.android.analytics;

import java.io.File;
import java.util.List;

class kagyoqhihepyqur
        implements app.queue.file.BatchAcceptor {

    private final asdhtjzcosopedx do_;
    private final RetryTimer if_;

    public static kagyoqhihepyqur do__2(asdhtjzcosopedx delegate){
      rmkrcaobddyzhtq jitter = new rmkrcaobddyzhtq(new app.async.task.retry.ExponentialBackoff(1000L, 8), 0.1d);
      app.async.task.retry.MaxRetries maxRetries = new app.async.task.retry.MaxRetries(5);
        app.async.task.retry.RetryState retry = new app.async.task.retry.RetryState(jitter,maxRetries);
        RetryTimer throttle = new RetryTimer(retry);
        return new kagyoqhihepyqur(delegate, throttle);
    }

    kagyoqhihepyqur(asdhtjzcosopedx delegate, RetryTimer throttle) {
        this.do_ = delegate;
        this.if_ = throttle;
    }

    // Sends only when the back-off allows it; a failed send records the attempt for the next delay.
    @Override
    public boolean accept(List<File> batch) {
        // One nanoTime reading serves both the check and the failure record. It is monotonic, so
        // wall-clock changes do not shift the back-off.
        long checkTime = System.nanoTime();
        if (this.if_.hasElapsed(checkTime)) {
            if (this.do_.accept(batch)) {
                this.if_.reset();
                return true;
            }
            this.if_.recordAttempt(checkTime);
        }
        // Returns false both when the throttle blocks the send and when the send fails, so callers
        // cannot tell which happened.
        return false;
    }
}
