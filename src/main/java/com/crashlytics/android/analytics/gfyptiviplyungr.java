package com.crashlytics.android.analytics;

import android.content.Context;

import java.util.UUID;

class gfyptiviplyungr
        extends intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd.naiaxkwkxyjgong.intrhqgtgrecicv.nciqzazturebazc_2<ltzpgqpmmcugvvt> {

    private intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd.naiaxkwkxyjgong.nnycymptnsvtnzf.nciqzazturebazc_2 byte_;

    gfyptiviplyungr(Context context, ydskzlctwhtcocd directory,
            app.timing.Clock clock,
            app.queue.file.FileQueue queue) {
        super(context, directory, clock, queue, 100);
    }

    void do__7(intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd.naiaxkwkxyjgong.nnycymptnsvtnzf.nciqzazturebazc_2 config) {
        this.byte_ = config;
    }

    @Override
    protected String for_() {
        // Names have the form sa_<random UUID>_<for_.currentMillis()>.tap. The UUID keeps two
        // files with the same for_.currentMillis() value from clashing.
        return "sa_" + UUID.randomUUID().toString() + "_" + this.for_.currentMillis() + ".tap";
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
