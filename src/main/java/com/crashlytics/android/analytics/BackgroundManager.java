package com.crashlytics.android.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

class fbmovdpzzxmbtoi {

    private final List<nciqzazturebazc_2> if_ = new ArrayList();
    /**
     * Volatile, so a change made by do__3 on another thread is seen by the next do_() call.
     */
    private volatile boolean for_ = true;
    final AtomicReference<ScheduledFuture<?>> int_ = new AtomicReference();
    private final ScheduledExecutorService do_;
    /**
     * Starts true, so a pause before the first if_() call schedules nothing. if_() clears it and
     * do_() sets it again, so each resume allows at most one scheduled check.
     */
    boolean new_ = true;

    public fbmovdpzzxmbtoi(ScheduledExecutorService executor) {
        this.do_ = executor;
    }

    public void do__3(boolean enabled) {
        this.for_ = enabled;
    }

    public void do__2(nciqzazturebazc_2 listener) {
        this.if_.add(listener);
    }

    // Notifies the listeners after five seconds unless if_() cancels the pending check first.
    public void do_() {
        if (this.for_ && !this.new_) {
            this.new_ = true;
            try {
                this.int_.compareAndSet(null, this.do_.schedule(new Runnable() {

                    @Override
                    public void run() {
                        // Clears the slot before notifying, so a later do_() can store a fresh
                        // future.
                        fbmovdpzzxmbtoi.this.int_.set(null);
                        fbmovdpzzxmbtoi.this.for_();
                    }
                }, 5000, TimeUnit.MILLISECONDS));
            } catch (RejectedExecutionException e) {
                intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd.byueoczsxzatoct_2.try_()
                        .if__2("Answers", "Failed to schedule background detector", e);
            }
        }
    }

    public void if_() {
        this.new_ = false;
        // getAndSet hands the pending future to only one caller. cancel(false) lets a check that
        // is already running finish.
        ScheduledFuture<?> prior = this.int_.getAndSet(null);
        if (prior != null) {
            prior.cancel(false);
        }
    }

    private void for_() {
        for (nciqzazturebazc_2 listener : this.if_) {
            listener.do_();
        }
    }

    public interface nciqzazturebazc_2 {
        void do_();
    }
}
