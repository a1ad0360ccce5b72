package com.crashlytics.android.analytics;

import android.app.Activity;
import android.os.Bundle;

class jlwbfjkrniqdtxy
        extends intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd_2.nciqzazturebazc_2 {

    private final fbmovdpzzxmbtoi if_;
    private final qpzlsrqggkrlape do_;

    public jlwbfjkrniqdtxy(qpzlsrqggkrlape sender, fbmovdpzzxmbtoi detector) {
        this.do_ = sender;
        this.if_ = detector;
    }

    @Override
    public void for_(Activity activity) {
        // Records the resume, then cancels any pending background check.
        do_.do__4(activity, ltzpgqpmmcugvvt.byueoczsxzatoct_2.RESUME);
        this.if_.if_();
    }

    @Override
    public void if__2(Activity activity) {
        do_.do__4(activity, ltzpgqpmmcugvvt.byueoczsxzatoct_2.PAUSE);
        // Records the pause, then arms the five-second background check. A resume inside that
        // window cancels it.
        this.if_.do_();
    }

    @Override
    public void int_(Activity activity) {
        do_.do__4(activity, ltzpgqpmmcugvvt.byueoczsxzatoct_2.START);
    }

    @Override
    public void new_(Activity activity) {
        do_.do__4(activity, ltzpgqpmmcugvvt.byueoczsxzatoct_2.STOP);
    }

    /**
     * These three callbacks record nothing.
     */
    @Override
    public void do__2(Activity activity) {
    }

    @Override
    public void do_(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void if_(Activity activity, Bundle outState) {
    }
}
