/*
 * Bundles identifiers and version details about the running app into one immutable value. A static
 * factory reads the package name and version from the Android package manager and the build id
 * from the supplied provider.
 */
package com.crashlytics.android.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import app.timing.AppDataProvider;

class AppInfo {

    public final String sessionId;
    public final String installationId;
    public final String buildId;
    public final String packageName;
    public final String versionCode;
    public final String versionName;

    AppInfo(String sessionId, String installationId, String buildId, String packageName, String versionCode, String versionName) {
        this.sessionId = sessionId;
        this.installationId = installationId;
        this.buildId = buildId;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    /**
     * Throws NameNotFoundException if the package manager cannot find this app's own package.
     * getPackageInfo is called with flags 0, so only the basic package fields are loaded.
     */
    public static AppInfo create(Context context, AppDataProvider appProvider, String sessionId, String installationId) throws PackageManager.NameNotFoundException {
        String packageName = context.getPackageName();
        String buildId = appProvider.getBuildId();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
        // versionCode is an int, so 42 becomes the string "42".
        String versionCode = Integer.toString(packageInfo.versionCode);
        // A missing versionName falls back to "0.0", so this field is never null.
        String versionName = packageInfo.versionName == null ? "0.0" : packageInfo.versionName;

        return new AppInfo(sessionId, installationId, buildId, packageName, versionCode, versionName);
    }
}
