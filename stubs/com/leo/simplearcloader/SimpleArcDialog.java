// Stand-in for the arc loader library (not served): a dialog showing the loader and its text.
package com.leo.simplearcloader;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SimpleArcDialog extends Dialog {

    private ArcConfiguration configuration;

    public SimpleArcDialog(Context context) {
        super(context);
    }

    /** Applies a configuration; it takes effect when the dialog is created. */
    public void setConfiguration(ArcConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.addView(new SimpleArcLoader(getContext()));
        if (configuration != null && configuration.text != null) {
            TextView text = new TextView(getContext());
            text.setText(configuration.text);
            content.addView(text);
        }
        setContentView(content);
    }
}
