package com.crashlytics.android.analytics;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

class BackgroundManager {

    private final List<Listener> listeners = new ArrayList();
    /**
     * Volatile, so a change made by setFlushOnBackground on another thread is seen by the next
     * onActivityPaused() call.
     */
    private volatile boolean flushOnBackground = true;
    final AtomicReference<ScheduledFuture<?>> backgroundFutureRef = new AtomicReference();
    private final ScheduledExecutorService executorService;
    /**
     * Starts true, so a pause before the first onActivityResumed() call schedules nothing.
     * onActivityResumed() clears it and onActivityPaused() sets it again, so each resume allows at
     * most one scheduled check.
     */
    boolean inBackground = true;

    public BackgroundManager(ScheduledExecutorService executor) {
        this.executorService = executor;
    }

    public void setFlushOnBackground(boolean enabled) {
        this.flushOnBackground = enabled;
    }

    public void registerListener(Listener listener) {
        this.listeners.add(listener);
    }

    // Notifies the listeners after five seconds unless onActivityResumed() cancels the pending
    // check first.
    public void onActivityPaused() {
        if (this.flushOnBackground && !this.inBackground) {
            this.inBackground = true;
            try {
                this.backgroundFutureRef.compareAndSet(null, this.executorService.schedule(new Runnable() {

                    @Override
                    public void run() {
                        // Clears the slot before notifying, so a later onActivityPaused() can store
                        // a fresh future.
                        BackgroundManager.this.backgroundFutureRef.set(null);
                        BackgroundManager.this.notifyBackground();
                    }
                }, 5000, TimeUnit.MILLISECONDS));
            } catch (RejectedExecutionException e) {
                Fabric.getLogger()
                        .e("Answers", "Failed to schedule background detector", e);
            }
        }
    }

    public void onActivityResumed() {
        this.inBackground = false;
        // getAndSet hands the pending future to only one caller. cancel(false) lets a check that
        // is already running finish.
        ScheduledFuture<?> prior = this.backgroundFutureRef.getAndSet(null);
        if (prior != null) {
            prior.cancel(false);
        }
    }

    private void notifyBackground() {
        for (Listener listener : this.listeners) {
            listener.onBackground();
        }
    }

    public interface Listener {
        void onBackground();
    }
}
