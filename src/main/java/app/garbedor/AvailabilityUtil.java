/*
 * Checks whether the services package is installed, enabled and new enough, and turns a bad status
 * into an exception or a recoverability answer. getPlayServicesStatus produces the code that both
 * ensurePlayServices and isUserRecoverable act on.
 */
package app.garbedor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;

import app.services.play.client.wrappers.PackageLookup;

/**
 * Status of the platform services package: 0 usable, 1 missing, 2 older than sdkVersion,
 * 3 disabled, 18 being installed.
 */
final class AvailabilityUtil {

    static final int sdkVersion = 12451000;

    static final String SERVICES_PACKAGE = "com.google.android.gms";

    private AvailabilityUtil() {}

    static void ensurePlayServices(Context context) throws ErrorCodeException, ErrorIntentException {
        int status = getPlayServicesStatus(context);
        // Any nonzero status fails; the resolution intent is attached when one exists, otherwise
        // only the status code is thrown.
        if (status != 0) {
            Intent intent = ApiAvailability.getErrorResolutionIntent(context, status, "e");
            if (intent == null) {
                throw new ErrorCodeException(status);
            }
            throw new ErrorIntentException(status, "Google Play Services not available", intent);
        }
    }

    static int getPlayServicesStatus(Context context) {
        PackageInfo info;
        try {
            info = PackageLookup.getPackageManager(context).getPackageInfo(SERVICES_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
        // Disabled is tested before version, so a disabled package older than sdkVersion reports
        // 3, not 2; a package with no applicationInfo counts as enabled.
        if (info.applicationInfo != null && !info.applicationInfo.enabled) {
            return 3;
        }
        if (info.versionCode < sdkVersion) {
            return 2;
        }
        return 0;
    }

    // A missing package that is being installed right now will come back by itself.
    static boolean isUserRecoverable(Context context, int errorCode) {
        if (errorCode == 18) {
            return true;
        }
        // Every other code, 0, 2 and 3 included, returns false.
        if (errorCode != 1) {
            return false;
        }
        // A missing package counts as recoverable only while some install session on the device
        // names it.
        PackageInstaller installer = PackageLookup.getPackageManager(context).getPackageInstaller();
        for (PackageInstaller.SessionInfo session : installer.getAllSessions()) {
            if (SERVICES_PACKAGE.equals(session.getAppPackageName())) {
                return true;
            }
        }
        return false;
    }
}
