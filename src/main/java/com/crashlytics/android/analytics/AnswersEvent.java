package com.crashlytics.android.analytics;

import java.util.Map;

public abstract class intrhqgtgrecicv_2<T extends intrhqgtgrecicv_2> {

    final kerfbrhfhsdsmtj_2 do_ = new kerfbrhfhsdsmtj_2(20, 100,
            intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd.byueoczsxzatoct_2.case_());
    final byueoczsxzatoct_2 if_;


    public intrhqgtgrecicv_2() {
        // if_ wraps do_, which works because field initialisers run before this constructor body.
        this.if_ = new byueoczsxzatoct_2(this.do_);
    }

    Map<String, Object> do_() {
        return this.if_.do_;
    }
}
