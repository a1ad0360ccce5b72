// Stand-in for the SDK's start-up provider; nothing in the app starts the SDK, so only the
// callback type it asks whether to start is kept.
package com.crashlytics.android;

import android.content.Context;

public class CrashlyticsInitProvider {

    public interface InitCallback {
        boolean shouldInitialize(Context context);
    }
}
