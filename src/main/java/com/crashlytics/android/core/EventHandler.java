package com.crashlytics.android.core;

/**
 * Takes one report request; returns whether it was handled.
 */
interface EventHandler {
    boolean handle(ReportRequest request);
}
