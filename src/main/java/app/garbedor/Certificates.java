/*
 * Stores the application context once for later certificate work; a null context before
 * initialization is ignored, and repeat calls only log a warning.
 */
package app.garbedor;

import android.content.Context;
import android.util.Log;

final class Certificates {

    private static Context appContext;

    static synchronized void initialize(Context context) {
        if (appContext == null) {
            if (context == null) {
                return;
            }
            // Only the application context is stored, so the static field does not keep a
            // short-lived context alive.
            appContext = context.getApplicationContext();
        } else {
            Log.w("GoogleCertificates", "GoogleCertificates has been initialized already");
        }
    }

}
