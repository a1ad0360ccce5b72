package app.timing;

/**
 * A clock: the current time in milliseconds.
 */
public interface Clock
{
	long currentMillis();
}
