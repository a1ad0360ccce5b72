// Stand-in for the arc loader library (not served): the loader dialog's configuration.
package com.leo.simplearcloader;

import android.content.Context;

public class ArcConfiguration {

    final Context context;
    SimpleArcLoader.STYLE style;
    String text;
    int arcWidth;

    public ArcConfiguration(Context context) {
        this.context = context;
    }

    /** Sets the arc style. */
    public void setLoaderStyle(SimpleArcLoader.STYLE style) {
        this.style = style;
    }

    /** Sets the text shown beside the arc. */
    public void setText(String text) {
        this.text = text;
    }

    /** Sets the arc width. */
    public void setArcWidthInPixel(int arcWidth) {
        this.arcWidth = arcWidth;
    }
}
