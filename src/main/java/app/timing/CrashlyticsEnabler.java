/*
 * Reads the crash-reporting switch from the app manifest once and caches it in a process-wide
 * singleton.
 */
package app.timing;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Whether crash reporting may start: the manifest meta-data "crash_reporting_enabled" of the app,
 * true when absent. Read once per process.
 */
public class CrashlyticsEnabler
{
	static final String KEY_ENABLED = "crash_reporting_enabled";

	private static CrashlyticsEnabler instance;

	private final boolean enabled;

	private CrashlyticsEnabler(boolean enabled)
	{
		this.enabled = enabled;
	}

	public static synchronized CrashlyticsEnabler getInstance(Context context)
	{
		// Synchronized lazy creation: only the first call's context is read; later contexts are
		// ignored and the stored flag is returned.
		if (instance == null)
		{
			instance = new CrashlyticsEnabler(readFlag(context));
		}
		return instance;
	}

	private static boolean readFlag(Context context)
	{
		try
		{
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			// Missing meta-data, a missing key or an unknown package all yield true; only an
			// explicit false disables.
			return metaData == null || metaData.getBoolean(KEY_ENABLED, true);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return true;
		}
	}

	public boolean isEnabled()
	{
		return enabled;
	}
}
