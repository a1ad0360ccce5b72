/*
 * Lets the init provider start Crashlytics only when the enabler for the given context reports it
 * enabled.
 */
package com.crashlytics.android;

import android.content.Context;

import app.timing.CrashlyticsEnabler;

class CrashlyticsInitCheck implements CrashlyticsInitProvider.InitCallback {

    @Override
    public boolean shouldInitialize(Context context) {
        return CrashlyticsEnabler.getInstance(context).isEnabled();
    }
}
