// Stand-in for an accessor of the embedded SDK's logger; it hands out the SDK's one logger.
package app.sdk.base.task;

import intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd.Logger;
import intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd.byueoczsxzatoct_2;

public final class CacheOwner {

    private CacheOwner() {
    }

    public static Logger getLogger() {
        return byueoczsxzatoct_2.try_();
    }
}
