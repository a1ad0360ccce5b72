// Stand-in for the SDK's Answers kit: a kit with no work of its own (its service is not rebuilt).
package com.crashlytics.android.answers;

import app.task.PriorityTask;

public class CrashlyticsAnswers extends PriorityTask<Void> {

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:answers";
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
