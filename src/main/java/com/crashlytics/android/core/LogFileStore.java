package com.crashlytics.android.core;

/**
 * The log of the current session, handed to the event encoder once and then cleared.
 */
class LogFileStore {
    private LogStore store;

    LogFileStore(LogStore store) {
        this.store = store;
    }

    /**
     * Null when there is no log, or after clear().
     */
    ByteString getLogAsBytes() {
        return store == null ? null : store.getLogAsBytes();
    }

    void clear() {
        if (store != null) {
            store.close();
            store = null;
        }
    }
}
