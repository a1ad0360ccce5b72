// Stand-in for the SDK's native crash kit: a kit with no work of its own (its service is not
// rebuilt).
package com.crashlytics.android.core;

import app.task.PriorityTask;

public class CrashlyticsNdk extends PriorityTask<Void> {

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics-ndk";
    }

    @Override
    public String getVersion() {
        return "2.10.1.34";
    }

    @Override
    protected Void doInBackground() {
        return null;
    }
}
