// Stand-in for an accessor of the embedded SDK's logger; it hands out the SDK's one logger.
package app.sdk.android.base;

import intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd.Logger;
import intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd.byueoczsxzatoct_2;

public final class Sdk {

    private Sdk() {
    }

    public static Logger getLogger() {
        return byueoczsxzatoct_2.try_();
    }
}
