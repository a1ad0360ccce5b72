// Stand-in for an accessor of the embedded SDK's logger; it hands out the SDK's one logger.
package vendor.sdk.sdk.sdk;

import intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd.Logger;
import intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd.byueoczsxzatoct_2;

public final class Logging {

    private Logging() {
    }

    public static Logger getLogger() {
        return byueoczsxzatoct_2.try_();
    }
}
