// Stand-in for the platform-services library's device check (not served): true on a watch.
package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class DeviceProperties {

    private DeviceProperties() {}

    public static boolean isWearable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH);
    }
}
