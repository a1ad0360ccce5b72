package com.crashlytics.android.analytics;

import java.io.File;
import java.util.List;

class kagyoqhihepyqur
        implements intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd.naiaxkwkxyjgong.intrhqgtgrecicv.vnwoieyauvvqcao_2 {

    private final asdhtjzcosopedx do_;
    private final shdehjbqkjhhnkj if_;

    public static kagyoqhihepyqur do__2(asdhtjzcosopedx delegate){
      rmkrcaobddyzhtq jitter = new rmkrcaobddyzhtq(new intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd.naiaxkwkxyjgong.byueoczsxzatoct.asmzqtnuphvqofy.byueoczsxzatoct_2(1000L, 8), 0.1d);
      intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd.naiaxkwkxyjgong.byueoczsxzatoct.asmzqtnuphvqofy.nciqzazturebazc_2 maxRetries = new intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd.naiaxkwkxyjgong.byueoczsxzatoct.asmzqtnuphvqofy.nciqzazturebazc_2(5);
        intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd.naiaxkwkxyjgong.byueoczsxzatoct.asmzqtnuphvqofy.kerfbrhfhsdsmtj_2 retry = new intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd.naiaxkwkxyjgong.byueoczsxzatoct.asmzqtnuphvqofy.kerfbrhfhsdsmtj_2(jitter,maxRetries);
        shdehjbqkjhhnkj throttle = new shdehjbqkjhhnkj(retry);
        return new kagyoqhihepyqur(delegate, throttle);
    }

    kagyoqhihepyqur(asdhtjzcosopedx delegate, shdehjbqkjhhnkj throttle) {
        this.do_ = delegate;
        this.if_ = throttle;
    }

    // Sends only when the back-off allows it; a failed send records the attempt for the next delay.
    @Override
    public boolean do_(List<File> batch) {
        // One nanoTime reading serves both the check and the failure record. It is monotonic, so
        // wall-clock changes do not shift the back-off.
        long checkTime = System.nanoTime();
        if (this.if_.do__2(checkTime)) {
            if (this.do_.do_(batch)) {
                this.if_.do_();
                return true;
            }
            this.if_.if_(checkTime);
        }
        // Returns false both when the throttle blocks the send and when the send fails, so callers
        // cannot tell which happened.
        return false;
    }
}
