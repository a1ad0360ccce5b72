package app.timing;

import android.os.SystemClock;
import android.util.Log;

/**
 * A helper for timing parts of the app with Android device time provided by the OS.
 */
public class Stopwatch
{
	private final String tag;
	private final String message;
	private final boolean logDisabled;

	private long startTime;
	private long elapsedTime;

	public Stopwatch(String message, String tag)
	{
		this.message = message;
		this.tag = tag;
		logDisabled = !Log.isLoggable(tag, Log.VERBOSE);
	}

	private void logElapsed()
	{
		Log.v(tag, message + ": " + this.elapsedTime + "ms");
	}

	public synchronized void start()
	{
		// Verbose logging is checked once at construction; if off, nothing is ever timed.
		if(logDisabled) return;
		startTime = SystemClock.elapsedRealtime();
		elapsedTime = 0;
	}

	public synchronized void stop()
	{
		if(logDisabled) return;
		// Only the first stop after start logs, unless the elapsed time was 0 ms.
		if(elapsedTime != 0) return;
		elapsedTime = SystemClock.elapsedRealtime() - startTime;
		logElapsed();
	}

}
