/*
 * Implements SessionListener as a do-nothing listener: it always reports not ready and ignores
 * every event, flush, reset and ready callback.
 */
package com.crashlytics.android.analytics;

import app.cache.CacheSettings;

class NoOpEventListener implements SessionListener {

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void reset() {
    }

    @Override
    public void onFlush() {
    }

    @Override
    public void onEvent(CacheSettings event, String screen) {
    }

    @Override
    public void onEventRecorded(SessionEvent.Builder event) {
    }

    @Override
    public void onReady() {
    }
}
