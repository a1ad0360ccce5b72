/*
 * An application subclass installs multidex and opens one private shared-preferences file into a
 * static field. Its static getter and setter read and write the push-notification switch through
 * that field, so they work only after onCreate has run.
 */
package hd.wallpaper.hdwallpaper.helper;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class PreferenceManager extends MultiDexApplication {

    static SharedPreferences preferences;

    public static void setPushNotification(boolean isEnabled) {
        // commit writes to disk synchronously, so the calling thread waits until the value is
        // saved.
        preferences.edit().putBoolean("PUSH_NOTI", isEnabled).commit();
    }

    public static boolean isPushNotification() {
        // With no stored value the switch counts as on.
        return preferences.getBoolean("PUSH_NOTI", true);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.getApplicationContext();
        preferences = getSharedPreferences("99WallpaperPreference", MODE_PRIVATE);
    }
}
