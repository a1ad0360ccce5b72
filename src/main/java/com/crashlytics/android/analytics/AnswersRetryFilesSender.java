/*
 * Throttles delivery of file batches: build wraps an exponential back-off with a 1000 base,
 * randomized by 0.1 and capped by MaxRetries(5), in a RetryTimer. accept forwards a batch to the
 * wrapped sender only after the timer's delay has passed; success resets the timer and failure
 * records the attempt.
 */
package com.crashlytics.android.analytics;

import java.io.File;
import java.util.List;

import app.async.task.retry.ExponentialBackoff;
import app.async.task.retry.MaxRetries;
import app.async.task.retry.RetryState;
import app.queue.file.BatchAcceptor;

class AnswersRetryFilesSender
        implements BatchAcceptor {

    private final AnswersFilesSender filesSender;
    private final RetryTimer retryTimer;

    public static AnswersRetryFilesSender build(AnswersFilesSender delegate){
      RandomizedBackoff jitter = new RandomizedBackoff(new ExponentialBackoff(1000L, 8), 0.1d);
      MaxRetries maxRetries = new MaxRetries(5);
        RetryState retry = new RetryState(jitter,maxRetries);
        RetryTimer throttle = new RetryTimer(retry);
        return new AnswersRetryFilesSender(delegate, throttle);
    }

    AnswersRetryFilesSender(AnswersFilesSender delegate, RetryTimer throttle) {
        this.filesSender = delegate;
        this.retryTimer = throttle;
    }

    // Sends only when the back-off allows it; a failed send records the attempt for the next delay.
    @Override
    public boolean accept(List<File> batch) {
        // One clock reading serves both the elapsed check and recordAttempt, so both see the same
        // instant.
        long checkTime = System.nanoTime();
        if (this.retryTimer.hasElapsed(checkTime)) {
            if (this.filesSender.accept(batch)) {
                this.retryTimer.reset();
                return true;
            }
            // Only a failed send reaches here; a batch refused because the delay has not yet
            // passed records nothing.
            this.retryTimer.recordAttempt(checkTime);
        }
        return false;
    }
}
