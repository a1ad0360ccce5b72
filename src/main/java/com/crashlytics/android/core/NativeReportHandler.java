package com.crashlytics.android.core;

/**
 * Handles a report of type NATIVE.
 */
interface NativeReportHandler {
    void handle(ReportRequest request);
}
