// Stand-in for the arc loader library (not served): the loader dialog's configuration.
package com.leo.simplearcloader;

import android.content.Context;

public class gkdshibafuemkxd_2 {

    final Context context;
    SimpleArcLoader.nciqzazturebazc_2 style;
    String text;
    int arcWidth;

    public gkdshibafuemkxd_2(Context context) {
        this.context = context;
    }

    /** Sets the arc style. */
    public void do__2(SimpleArcLoader.nciqzazturebazc_2 style) {
        this.style = style;
    }

    /** Sets the text shown beside the arc. */
    public void do__3(String text) {
        this.text = text;
    }

    /** Sets the arc width. */
    public void do_(int arcWidth) {
        this.arcWidth = arcWidth;
    }
}
