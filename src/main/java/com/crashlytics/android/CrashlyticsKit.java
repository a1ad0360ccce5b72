package com.crashlytics.android;

import com.crashlytics.android.analytics.AnalyticsKit;
import com.crashlytics.android.answers.CrashlyticsAnswers;
import com.crashlytics.android.core.CrashlyticsNdk;

import app.task.KitDependent;
import app.task.PriorityTask;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Kit that groups the Crashlytics sub-kits and reports them as its dependencies.
 */
public class CrashlyticsKit extends PriorityTask<Void> implements KitDependent {
    public final Collection<? extends PriorityTask> kits;

    public CrashlyticsKit() {
        // Create dependant kits
        this (new AnalyticsKit(),
                new CrashlyticsAnswers(),
                new CrashlyticsNdk());
    }

    /**
     * Package-private so callers in this package can supply their own sub-kit instances.
     */
    CrashlyticsKit(AnalyticsKit analytics, CrashlyticsAnswers answers, CrashlyticsNdk ndk) {
        // Wrapped read-only so callers of getKitDependencies cannot add or remove kits; the order is
        // analytics, answers, ndk.
        this.kits = Collections.unmodifiableCollection(Arrays.asList(analytics, answers, ndk));
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    @Override
    public Collection<? extends PriorityTask> getKitDependencies() {
        return kits;
    }

    @Override
    protected Void doInBackground() {
        // No work of its own; always yields null.
        return null;
    }

    @Override
    public String getVersion() {
        return "2.10.1.34";
    }
}
