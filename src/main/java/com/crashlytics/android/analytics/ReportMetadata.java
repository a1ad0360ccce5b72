/*
 * Immutable holder of ten session identifiers, set once through the constructor and read directly
 * through public final fields.
 */
package com.crashlytics.android.analytics;

/**
 * Identifiers of one analytics session, as ReportBuilder gathers them.
 */
final class ReportMetadata {
    public final String appId;
    public final String sessionId;
    public final String versionCode;
    /**
     * A boxed Boolean, so it can be null as well as true or false.
     */
    public final Boolean debuggable;
    public final String instanceId;
    public final String deviceId;
    public final String cachePath;
    public final String buildId;
    public final String versionName;
    public final String apiKey;

    /**
     * Parameters follow field order and nine are Strings, so swapped arguments still compile;
     * callers must match positions exactly.
     */
    ReportMetadata(String appId, String sessionId, String versionCode, Boolean debuggable, String instanceId,
            String deviceId, String cachePath, String buildId, String versionName, String apiKey) {
        this.appId = appId;
        this.sessionId = sessionId;
        this.versionCode = versionCode;
        this.debuggable = debuggable;
        this.instanceId = instanceId;
        this.deviceId = deviceId;
        this.cachePath = cachePath;
        this.buildId = buildId;
        this.versionName = versionName;
        this.apiKey = apiKey;
    }
}
