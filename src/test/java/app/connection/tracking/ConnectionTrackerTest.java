/*
 * Runs under Robolectric and checks that ConnectionTracker.bindService returns false for a service
 * whose package is flagged stopped, and true for one in an ordinary installed package.
 */
package app.connection.tracking;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTrackerTest {

    /**
     * No-op connection; the test looks only at bindService's boolean result.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {}

        @Override
        public void onServiceDisconnected(ComponentName name) {}
    };

    @Test
    public void refusesStoppedPackageAndBindsOtherwise() {
        Context context = RuntimeEnvironment.getApplication();
        install(context, "org.stopped", ApplicationInfo.FLAG_STOPPED);
        // Flags 0 means no flag is set, so this package is not stopped.
        install(context, "org.running", 0);

        // Both calls use the same connection and BIND_AUTO_CREATE, so only the target package
        // differs.
        assertFalse(ConnectionTracker.getInstance().bindService(context,
                new Intent().setClassName("org.stopped", "org.stopped.Service"), connection, Context.BIND_AUTO_CREATE));
        assertTrue(ConnectionTracker.getInstance().bindService(context,
                new Intent().setClassName("org.running", "org.running.Service"), connection, Context.BIND_AUTO_CREATE));
    }

    /**
     * Registers a fake package with the shadow PackageManager; the flags go on applicationInfo,
     * where the stopped check is expected to find them.
     */
    private static void install(Context context, String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}
