// Stand-in for the arc loader library (not served): the loader view, a plain progress spinner.
package com.leo.simplearcloader;

import android.content.Context;
import android.widget.ProgressBar;

public class SimpleArcLoader extends ProgressBar {

    /** Arc styles. */
    public enum STYLE {
        COMPLETE_ARC
    }

    public SimpleArcLoader(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
