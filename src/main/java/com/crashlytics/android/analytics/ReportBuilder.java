/*
 * Builds a ReportMetadata snapshot from app settings, the device id, and the version name and API
 * key fixed at construction. Each build call reads the settings again and draws a new random
 * session id.
 */
package com.crashlytics.android.analytics;

import android.content.Context;

import app.timing.AppDataProvider;
import app.timing.IoUtils;

import java.util.Map;
import java.util.UUID;

class ReportBuilder {
    private final Context context;
    private final AppDataProvider settings;
    private final String versionName;
    private final String apiKey;

    public ReportBuilder(Context context, AppDataProvider settings, String versionName, String apiKey) {
        this.context = context;
        this.settings = settings;
        this.versionName = versionName;
        this.apiKey = apiKey;
    }

    public ReportMetadata build() {
        Map<AppDataProvider.InfoKey, String> map = settings.getInfoMap();
        String name = settings.getAppIdentifier();
        String buildCode = settings.getVersionCode();
        Boolean debuggable = settings.getDebuggable();
        // The instance id is the info map's FONT_TOKEN entry, which is null when that key is
        // missing.
        String instanceId = map.get(AppDataProvider.InfoKey.FONT_TOKEN);
        String deviceId = IoUtils.getDeviceId(context);
        String cachePath = settings.getCachePath();
        String buildVersion = settings.getBuildId();
        // A new random UUID on every call, so reports from one builder get separate session ids.
        String sessionId = UUID.randomUUID().toString();
        return new ReportMetadata(name, sessionId, buildCode, debuggable, instanceId, deviceId, cachePath, buildVersion, versionName, apiKey);
    }
}
