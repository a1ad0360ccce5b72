// Stand-in for the embedded SDK's logger: the one logger that every SDK accessor hands out
// (byueoczsxzatoct_2.try_(), CacheOwner, Sdk and Logging.getLogger()). It writes to android.util.Log
// under the names the callers use.
package intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd;

import android.util.Log;

public class Logger {

    public void d(String tag, String message) {
        Log.d(tag, message);
    }

    public void log(String tag, String message) {
        d(tag, message);
    }

    public void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public void logError(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }

    public void if__2(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }
}
