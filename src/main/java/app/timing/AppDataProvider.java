package app.timing;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

/**
 * Facts about the running app that reports carry: identity, version, build and installation.
 */
public class AppDataProvider
{
	/**
	 * Keys of the info map; id is the number a report writes for the key.
	 */
	public enum InfoKey
	{
		FONT_TOKEN(1);

		public final int id;

		InfoKey(int id)
		{
			this.id = id;
		}
	}

	private static final String PREFS_NAME = "app_data";
	private static final String KEY_INSTALLATION_ID = "installation_id";

	private final Context context;

	public AppDataProvider(Context context)
	{
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public Map<InfoKey, String> getInfoMap()
	{
		Map<InfoKey, String> map = new EnumMap<>(InfoKey.class);
		map.put(InfoKey.FONT_TOKEN, getInstallationId());
		return Collections.unmodifiableMap(map);
	}

	public String getAppIdentifier()
	{
		return context.getPackageName();
	}

	// Null when the package manager does not know the package.
	public String getVersionCode()
	{
		try
		{
			return Integer.toString(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}

	public Boolean getDebuggable()
	{
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public String getCachePath()
	{
		return context.getCacheDir().getPath();
	}

	// The string resource "build_id" of the app, or null when it has none.
	public String getBuildId()
	{
		int id = context.getResources().getIdentifier("build_id", "string", context.getPackageName());
		return id == 0 ? null : context.getString(id);
	}

	/**
	 * A random UUID made on first use and kept in preferences, so it lasts as long as the install.
	 */
	public synchronized String getInstallationId()
	{
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String id = prefs.getString(KEY_INSTALLATION_ID, null);
		if (id == null)
		{
			id = UUID.randomUUID().toString();
			prefs.edit().putString(KEY_INSTALLATION_ID, id).commit();
		}
		return id;
	}
}
