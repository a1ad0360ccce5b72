/*
 * Handles uncaught exceptions by passing each throwable, with the session provider and the fatal
 * flag, to a delegate and then to the previous default handler. An atomic flag, readable from
 * other threads, is true while this happens.
 */
package com.crashlytics.android.core;

import io.fabric.sdk.android.Fabric;
import app.cache.CacheEntry;
import java.util.concurrent.atomic.AtomicBoolean;

class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final boolean fatal;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    private final AtomicBoolean handlingException;
    interface ExceptionHandlerDelegate {
        void handleException(SessionDataProvider provider, Thread thread, Throwable ex, boolean fatal);
    }

    interface SessionDataProvider {
        CacheEntry getSessionData();
    }

    private final ExceptionHandlerDelegate handler;
    private final SessionDataProvider sessionProvider;

    public CrashHandler(ExceptionHandlerDelegate handler, SessionDataProvider sessionProvider, boolean fatal,
                        Thread.UncaughtExceptionHandler defaultHandler) {
        this.handler = handler;
        this.sessionProvider = sessionProvider;
        this.fatal = fatal;
        this.defaultHandler = defaultHandler;

        this.handlingException = new AtomicBoolean(false);
    }

    boolean isHandlingException() {
        return handlingException.get();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        handlingException.set(true);

        try {
            handler.handleException(sessionProvider, thread, ex, fatal);
        } catch (Exception e) {
            Fabric.getLogger().e("CrashlyticsCore", "An error occurred in the uncaught exception handler", e);
        } finally {
            Fabric.getLogger().d("CrashlyticsCore", "Crashlytics completed exception processing. Invoking default exception handler.");

            // Runs in finally, so the chained handler gets the original throwable whether or not
            // the delegate succeeded; the flag is cleared only after it returns.
            defaultHandler.uncaughtException(thread, ex);
            handlingException.set(false);
        }
    }
}
