// Stand-in for the platform-services library's intent factory (not served): store page,
// app settings and watch update intents.
package com.google.android.gms.common.internal;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

public final class ResolutionIntents {

    private ResolutionIntents() {}

    // The store's details page of the package, tagged with the caller's client id.
    public static Intent playStoreDetails(String packageName, String clientId) {
        Uri.Builder uri = Uri.parse("market://details").buildUpon().appendQueryParameter("id", packageName);
        if (!TextUtils.isEmpty(clientId)) {
            uri.appendQueryParameter("pcampaignid", clientId);
        }
        return new Intent(Intent.ACTION_VIEW, uri.build())
                .setPackage("com.android.vending")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
    }

    // The system settings page of the package.
    public static Intent applicationDetailsSettings(String packageName) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
    }

    // The watch's own update screen, used instead of the store on a watch.
    public static Intent wearUpdate() {
        return new Intent("com.google.android.clockwork.home.UPDATE_ANDROID_WEAR_ACTION")
                .setPackage("com.google.android.wearable.app");
    }
}
