/*
 * Robolectric tests of ApiAvailability: how an error code maps to a resolution Intent, and how the
 * installed state of com.google.android.gms maps to a status code. Packages are faked through the
 * shadow PackageManager, and each installServices call sets the version and enabled state that the
 * next status check sees. An install session alone, with no package, also yields its own expected
 * status.
 */
package app.garbedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.provider.Settings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiAvailabilityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void installServices(int versionCode, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.enabled = enabled;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void mapsErrorCodeToResolutionIntentAndStatus() {
        // Code 1 expects a Play Store view Intent whose id query names the services package, not
        // the "pkg" argument.
        Intent store = ApiAvailability.getErrorResolutionIntent(context, 1, "pkg");
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("com.google.android.gms", store.getData().getQueryParameter("id"));
        // Code 3 expects the app details settings screen for the services package.
        Intent settings = ApiAvailability.getErrorResolutionIntent(context, 3, "pkg");
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.google.android.gms", settings.getDataString());
        // Code 9 has no resolution Intent.
        assertNull(ApiAvailability.getErrorResolutionIntent(context, 9, "pkg"));

        // Nothing installed yet expects 1; installing at sdkVersion, enabled, expects 0.
        assertEquals(1, ApiAvailability.getInstance().isGooglePlayServicesAvailable(context));
        installServices(ApiAvailability.sdkVersion, true);
        assertEquals(0, ApiAvailability.getInstance().isGooglePlayServicesAvailable(context));
    }

    @Test
    public void statusTellsOldDisabledAndBeingInstalledApart() throws Exception {
        // Only an install session exists, no installed package: expected status 18.
        context.getPackageManager().getPackageInstaller().createSession(sessionFor("com.google.android.gms"));
        assertEquals(18, ApiAvailability.getInstance().isGooglePlayServicesAvailable(context));
        // One below sdkVersion expects 2.
        installServices(ApiAvailability.sdkVersion - 1, true);
        assertEquals(2, ApiAvailability.getInstance().isGooglePlayServicesAvailable(context));
        // Current version but disabled expects 3.
        installServices(ApiAvailability.sdkVersion, false);
        assertEquals(3, ApiAvailability.getInstance().isGooglePlayServicesAvailable(context));
    }

    private static PackageInstaller.SessionParams sessionFor(String packageName) {
        PackageInstaller.SessionParams params =
                new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        // The app package name is what ties this session to the services package.
        params.setAppPackageName(packageName);
        return params;
    }
}
