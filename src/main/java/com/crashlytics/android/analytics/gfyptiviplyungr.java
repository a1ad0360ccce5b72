package com.crashlytics.android.analytics;

import android.content.Context;

import java.util.UUID;

class gfyptiviplyungr
        extends intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd.naiaxkwkxyjgong.intrhqgtgrecicv.nciqzazturebazc_2<ltzpgqpmmcugvvt> {

    private intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd.naiaxkwkxyjgong.nnycymptnsvtnzf.nciqzazturebazc_2 byte_;

    gfyptiviplyungr(Context context, ydskzlctwhtcocd directory,
            intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd.naiaxkwkxyjgong.nciqzazturebazc.irfmnrroprwulvu clock,
            intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd.naiaxkwkxyjgong.intrhqgtgrecicv.byueoczsxzatoct_2 queue) {
        super(context, directory, clock, queue, 100);
    }

    void do__7(intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd.naiaxkwkxyjgong.nnycymptnsvtnzf.nciqzazturebazc_2 config) {
        this.byte_ = config;
    }

    @Override
    protected String for_() {
        // Names have the form sa_<random UUID>_<for_.do_()>.tap. The UUID keeps two files with the
        // same for_.do_() value from clashing.
        return "sa_" + UUID.randomUUID().toString() + "_" + this.for_.do_() + ".tap";
    }

    @Override
    protected int new_() {
        // Reads byte_ once, so the null check and the field read use the same object even if do__7
        // runs meanwhile.
        intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd.naiaxkwkxyjgong.nnycymptnsvtnzf.nciqzazturebazc_2 config = this.byte_;
        // Until do__7 supplies a config, the superclass value applies.
        return config == null ? super.new_() : config.for_;
    }

    @Override
    protected int try_() {
        intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd.naiaxkwkxyjgong.nnycymptnsvtnzf.nciqzazturebazc_2 config = this.byte_;
        return config == null ? super.try_() : config.int_;
    }
}
