package com.crashlytics.android.core;

/**
 * A throwable's class name, message, trimmed frames and cause chain, as the session encoder
 * writes them.
 */
class ThrowableData {
    public final String name;
    public final String message;
    public final StackTraceElement[] stackTrace;
    public final ThrowableData cause;

    public ThrowableData(Throwable exception, StackTraceTrimmingStrategy trimmingStrategy) {
        name = exception.getClass().getName();
        message = exception.getLocalizedMessage();
        stackTrace = trimmingStrategy.trim(exception.getStackTrace());
        Throwable causeException = exception.getCause();
        cause = causeException == null ? null : new ThrowableData(causeException, trimmingStrategy);
    }
}
