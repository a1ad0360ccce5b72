/*
 * RetryMarker implementation constructed with a maximum retry count.
 */
package app.async.task.retry;

public class MaxRetries implements RetryMarker
{
 public MaxRetries(int max)
 {}
}
