// Stand-in for the embedded SDK's logger: the one logger that Fabric.getLogger() hands out. It
// writes to android.util.Log.
package io.fabric.sdk.android;

import android.util.Log;

public class Logger {

    public void d(String tag, String message) {
        Log.d(tag, message);
    }

    public void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
