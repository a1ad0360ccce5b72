/*
 * Checked exception built from a code, a message and a resolution intent.
 */
package app.garbedor;

import android.content.Intent;

public class ErrorIntentException extends IntentException {

    public ErrorIntentException(int i, String str, Intent intent) {
        super(str, intent);
    }

}
