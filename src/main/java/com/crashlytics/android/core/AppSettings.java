package com.crashlytics.android.core;

/**
 * A request to handle one report.
 */
class AppSettings {
    public final Report report;

    AppSettings(Report report) {
        this.report = report;
    }
}
