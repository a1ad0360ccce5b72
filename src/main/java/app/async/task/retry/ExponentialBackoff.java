/*
 * Backoff where each attempt multiplies the delay again, e.g. 100 with multiplier 2 gives 100,
 * 200, 400 for attempts 0, 1, 2.
 */
package app.async.task.retry;

public class ExponentialBackoff implements BackoffPolicy
{
 private final long initialDelay;
 private final int multiplier;

 public ExponentialBackoff(long delay, int multiplier)
 {
  initialDelay = delay;
  this.multiplier = multiplier;
 }

 @Override
 public long computeDelay(int attempt)
 {return (long) (initialDelay * Math.pow(multiplier, attempt));}
}
