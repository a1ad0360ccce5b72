/*
 * Checked exception built from a message and an intent; the message becomes its detail message.
 */
package app.garbedor;

import android.content.Intent;

public class IntentException extends Exception {

    public IntentException(String str, Intent intent) {
        super(str);
    }

}
