/*
 * Binds Android services through one shared instance, first refusing any explicit intent whose
 * target package is reported as stopped and otherwise handing the call to Context.bindService.
 */
package app.connection.tracking;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import com.google.android.gms.common.util.ClientLibraryUtils;

public final class ConnectionTracker {
    /**
     * Volatile so a thread that skips the lock in getInstance sees a fully constructed object.
     */
    private static volatile ConnectionTracker instance;
    private static final Object lock = new Object();

    private ConnectionTracker() {
    }

    public static ConnectionTracker getInstance() {
        // Checked once without the lock and again inside it, so two racing first callers still
        // create one instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConnectionTracker();
                }
            }
        }
        return instance;
    }

    @SuppressLint({"UntrackedBindService"})
    public static boolean bindAllowedService(Context context, String str, Intent intent, ServiceConnection serviceConnection, int i) {
        ComponentName component = intent.getComponent();
        // Refuse to bind when the target package is in the stopped state
        if (component != null ? ClientLibraryUtils.isPackageStopped(context, component.getPackageName()) : false) {
            Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
            return false;
        }
        return context.bindService(intent, serviceConnection, i);
    }

    public final boolean bindService(Context context, Intent intent, ServiceConnection serviceConnection, int i) {
        // Passes the caller context's class name as the extra string argument.
        return bindAllowedService(context, context.getClass().getName(), intent, serviceConnection, i);
    }
}
