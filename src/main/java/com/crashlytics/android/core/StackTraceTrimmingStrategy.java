package com.crashlytics.android.core;

/**
 * Shortens a stack trace before it is encoded.
 */
interface StackTraceTrimmingStrategy {
    StackTraceElement[] trim(StackTraceElement[] stackTrace);
}
