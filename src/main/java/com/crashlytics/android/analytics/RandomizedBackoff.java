/*
 * Wraps another BackoffPolicy and randomizes each delay it returns, so every computeDelay call
 * draws a new factor.
 */
package com.crashlytics.android.analytics;

import java.util.Random;

import app.async.task.retry.BackoffPolicy;

/**
 * Spreads another policy's delay by a random factor within [1 - jitter, 1 + jitter].
 */
class RandomizedBackoff implements BackoffPolicy {
    private final BackoffPolicy backoff;
    private final double jitter;
    private final Random random = new Random();

    RandomizedBackoff(BackoffPolicy backoff, double jitter) {
        this.backoff = backoff;
        this.jitter = jitter;
    }

    @Override
    public long computeDelay(int attempt) {
        // With jitter 0.1 the factor falls in [0.9, 1.1), so a 1000 ms delay becomes 900 to 1099
        // ms once the cast truncates.
        double factor = 1.0d - jitter + random.nextDouble() * 2.0d * jitter;
        return (long) (factor * backoff.computeDelay(attempt));
    }
}
