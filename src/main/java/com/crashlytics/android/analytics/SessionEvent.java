package com.crashlytics.android.analytics;

import java.util.Collections;
import java.util.Map;

/**
 * One analytics session event: when it happened, its lifecycle type and its details.
 */
final class SessionEvent {
    public final long timestamp;
    public final Type type;
    public final Map<String, String> details;

    private SessionEvent(long timestamp, Type type, Map<String, String> details) {
        this.timestamp = timestamp;
        this.type = type;
        this.details = details;
    }

    enum Type {
        START,
        RESUME,
        PAUSE,
        STOP
    }

    /**
     * The event as the recorder hands it to its listener; build() fixes it for storage.
     */
    static final class Builder {
        final Type type;
        final long timestamp;
        Map<String, String> details = Collections.emptyMap();

        Builder(Type type) {
            this.type = type;
            this.timestamp = System.currentTimeMillis();
        }

        Builder details(Map<String, String> details) {
            this.details = details;
            return this;
        }

        SessionEvent build() {
            return new SessionEvent(timestamp, type, details);
        }
    }
}
