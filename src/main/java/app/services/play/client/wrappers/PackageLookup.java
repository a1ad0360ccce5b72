package app.services.play.client.wrappers;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Where package lookups go: the context's package manager.
 */
public class PackageLookup {

    public static PackageManager getPackageManager(Context context) {
        return context.getPackageManager();
    }
}
