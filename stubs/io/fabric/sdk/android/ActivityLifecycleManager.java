// Stand-in for the embedded SDK's activity lifecycle callback base: one empty callback per
// lifecycle step, for subclasses to override. The SDK's registration of it is not rebuilt.
package intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd_2;

import android.app.Activity;
import android.os.Bundle;

public abstract class nciqzazturebazc_2 {

    /** Created. */
    public void do_(Activity activity, Bundle savedInstanceState) {
    }

    /** Started. */
    public void int_(Activity activity) {
    }

    /** Resumed. */
    public void for_(Activity activity) {
    }

    /** Paused. */
    public void if__2(Activity activity) {
    }

    /** Stopped. */
    public void new_(Activity activity) {
    }

    /** Saving instance state. */
    public void if_(Activity activity, Bundle outState) {
    }

    /** Destroyed. */
    public void do__2(Activity activity) {
    }
}
