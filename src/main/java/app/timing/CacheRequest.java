package app.timing;

/**
 * A clock: the current time in milliseconds.
 */
public interface CacheRequest
{
	long currentMillis();
}
