/*
 * Strategy that maps a retry attempt number to a delay, queried by RetryState.
 */
package app.async.task.retry;

public interface BackoffPolicy
{
 long computeDelay(int attempt);
}
