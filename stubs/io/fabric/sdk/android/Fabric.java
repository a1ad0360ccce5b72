// Stand-in for the embedded SDK's central object. The SDK's start-up is not part of this project
// and nothing in the app starts it, so it never reports itself started.
package io.fabric.sdk.android;

public class Fabric {

    private static final Logger logger = new Logger();

    /** The SDK's logger. */
    public static Logger getLogger() {
        return logger;
    }

    /** Whether the SDK has been started. */
    public static boolean isInitialized() {
        return false;
    }

    /** Whether the SDK runs in debug mode (strict checks); only a started SDK could be. */
    public static boolean isDebuggable() {
        return false;
    }
}
