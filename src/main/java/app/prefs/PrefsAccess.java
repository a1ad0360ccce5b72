/*
 * Groups SharedPreferences access: read the preferences, open an editor, and commit its changes.
 */
package app.prefs;

import android.content.SharedPreferences;

public interface PrefsAccess {
  boolean commit(SharedPreferences.Editor prefsEditor);
  SharedPreferences.Editor edit();
  SharedPreferences get();
}
