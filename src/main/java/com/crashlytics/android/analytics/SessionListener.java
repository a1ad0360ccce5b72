/*
 * Callbacks for session readiness, recorded events, mapped events with cache settings, and
 * flushes, plus Resettable's reset.
 */
package com.crashlytics.android.analytics;

import app.cache.CacheSettings;
import app.queue.file.Resettable;

interface SessionListener extends Resettable {
    void onReady();

    void onEventRecorded(SessionEvent.Builder event);

    void onEvent(CacheSettings cacheSettings, String mappedEventType);

    void onFlush();
}
