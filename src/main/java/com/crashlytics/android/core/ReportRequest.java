package com.crashlytics.android.core;

/**
 * A request to handle one report.
 */
class ReportRequest {
    public final Report report;

    ReportRequest(Report report) {
        this.report = report;
    }
}
