package com.crashlytics.android.core;

/**
 * Handles a report of type JAVA.
 */
interface JavaReportHandler {
    void handle(ReportRequest request);
}
