/*
 * Decides whether Play services can be used and builds intents that help the user resolve a
 * failure. getErrorResolutionIntent maps error codes 1 and 2 to the store page for the services
 * package, or to a wear update intent on wearables. It maps code 3 to that package's app settings
 * screen and any other code to null. The store intent carries a client id built by buildClientId.
 * Status checks are delegated to AvailabilityUtil.
 */
package app.garbedor;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.android.gms.common.internal.ResolutionIntents;
import com.google.android.gms.common.util.DeviceProperties;

import app.services.play.client.wrappers.PackageLookup;

public class ApiAvailability {

    public static final int sdkVersion = AvailabilityUtil.sdkVersion;

    private static final ApiAvailability instance = new ApiAvailability();

    ApiAvailability() {}

    public static Intent getErrorResolutionIntent(Context context, int errorCode, String packageName) {
        switch (errorCode) {
            case 1:
            case 2:
                // A null context skips the wearable check and falls through to the store page;
                // buildClientId also accepts a null context.
                return (context == null || !DeviceProperties.isWearable(context)) ? ResolutionIntents.playStoreDetails("com.google.android.gms", buildClientId(context, packageName)) : ResolutionIntents.wearUpdate();
            case 3:
                return ResolutionIntents.applicationDetailsSettings("com.google.android.gms");
            default:
                return null;
        }
    }

    /**
     * The single instance is created eagerly when the class loads, so every call returns the same
     * object.
     */
    public static ApiAvailability getInstance() {
        return instance;
    }

    // Joins sdk version, given text, package name and version code with dashes
    private static String buildClientId(Context context, String packageName) {
        StringBuilder sb = new StringBuilder();
        // For example, with sdkVersion 12, packageName "a", context package "b" and version code 7
        // the result is "gcore_12-a-b-7"; with a null context it is "gcore_12-a--".
        sb.append("gcore_").append(sdkVersion).append("-");
        if (!TextUtils.isEmpty(packageName)) {
            sb.append(packageName);
        }
        // Dashes are appended even when a part is empty, so the result always has three dashes.
        sb.append("-");
        if (context != null) {
            sb.append(context.getPackageName());
        }
        sb.append("-");
        if (context != null) {
            try {
                sb.append(PackageLookup.getPackageManager(context).getPackageInfo(context.getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException e) {}
        }
        return sb.toString();
    }

    public static void checkGooglePlayServices(Context context) throws ErrorCodeException, ErrorIntentException {
        AvailabilityUtil.ensurePlayServices(context);
    }

    public int isGooglePlayServicesAvailable(Context context) {
        int errorCode = AvailabilityUtil.getPlayServicesStatus(context);
        // Whenever AvailabilityUtil reports the code as user-recoverable, callers see 18 in place
        // of the underlying code; all other codes pass through unchanged.
        if (AvailabilityUtil.isUserRecoverable(context, errorCode)) {
            return 18;
        }
        return errorCode;
    }

}
