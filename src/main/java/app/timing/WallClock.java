package app.timing;

/**
 * UTC wall clock with millisecond resolution provided by the OS.
 */
public class WallClock implements Clock
{
	@Override
	public long currentMillis()
	{
		// Can jump if the system clock is changed, so not for durations.
		return System.currentTimeMillis();
	}
}
