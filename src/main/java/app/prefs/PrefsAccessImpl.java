/*
 * Gives access to one private preferences file, looked up by name on each call rather than held.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * PrefsAccess over one named SharedPreferences file of the context.
 */
public class PrefsAccessImpl implements PrefsAccess {
  private final Context context;
  private final String name;

  public PrefsAccessImpl(Context context, String name) {
    this.context = context;
    this.name = name;
  }

  @Override
  public boolean commit(SharedPreferences.Editor prefsEditor) {
    return prefsEditor.commit();
  }

  @Override
  public SharedPreferences.Editor edit() {
    // Each call returns a new editor; its changes persist only once passed to commit, which writes
    // synchronously and returns whether the write succeeded.
    return get().edit();
  }

  @Override
  public SharedPreferences get() {
    return context.getSharedPreferences(name, Context.MODE_PRIVATE);
  }
}
