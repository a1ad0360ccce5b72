package com.crashlytics.android.analytics;

import android.content.Context;

import io.fabric.sdk.android.services.events.EventsFilesManager;
import io.fabric.sdk.android.services.settings.AnalyticsSettingsData;

import java.util.UUID;

import app.queue.file.FileQueue;
import app.timing.Clock;

class SessionAnalyticsFilesManager
        extends EventsFilesManager<SessionEvent> {

    private AnalyticsSettingsData analyticsSettingsData;

    SessionAnalyticsFilesManager(Context context, SessionEventSerializer serializer,
            Clock clock,
            FileQueue queue) {
        super(context, serializer, clock, queue, 100);
    }

    void setAnalyticsSettingsData(AnalyticsSettingsData config) {
        this.analyticsSettingsData = config;
    }

    @Override
    protected String generateUniqueRollOverFileName() {
        // Names have the form sa_<random UUID>_<currentTimeProvider.currentMillis()>.tap. The UUID
        // keeps two files with the same currentTimeProvider.currentMillis() value from clashing.
        return "sa_" + UUID.randomUUID().toString() + "_" + this.currentTimeProvider.currentMillis() + ".tap";
    }

    @Override
    protected int getMaxFilesToKeep() {
        // Reads analyticsSettingsData once, so the null check and the field read use the same
        // object even if setAnalyticsSettingsData runs meanwhile.
        AnalyticsSettingsData config = this.analyticsSettingsData;
        // Until setAnalyticsSettingsData supplies a config, the superclass value applies.
        return config == null ? super.getMaxFilesToKeep() : config.maxPendingSendFileCount;
    }

    @Override
    protected int getMaxByteSizePerFile() {
        AnalyticsSettingsData config = this.analyticsSettingsData;
        return config == null ? super.getMaxByteSizePerFile() : config.maxByteSizePerFile;
    }
}
