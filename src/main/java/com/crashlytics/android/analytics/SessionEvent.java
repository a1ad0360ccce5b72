package com.crashlytics.android.analytics;

import java.util.Collections;
import java.util.Map;

/**
 * One analytics session event: when it happened, its lifecycle type and its details.
 */
final class ltzpgqpmmcugvvt {
    public final long timestamp;
    public final byueoczsxzatoct_2 type;
    public final Map<String, String> details;

    private ltzpgqpmmcugvvt(long timestamp, byueoczsxzatoct_2 type, Map<String, String> details) {
        this.timestamp = timestamp;
        this.type = type;
        this.details = details;
    }

    enum byueoczsxzatoct_2 {
        START,
        RESUME,
        PAUSE,
        STOP
    }

    /**
     * The event as the recorder hands it to its listener; build() fixes it for storage.
     */
    static final class Builder {
        final byueoczsxzatoct_2 type;
        final long timestamp;
        Map<String, String> details = Collections.emptyMap();

        Builder(byueoczsxzatoct_2 type) {
            this.type = type;
            this.timestamp = System.currentTimeMillis();
        }

        Builder details(Map<String, String> details) {
            this.details = details;
            return this;
        }

        ltzpgqpmmcugvvt build() {
            return new ltzpgqpmmcugvvt(timestamp, type, details);
        }
    }
}
