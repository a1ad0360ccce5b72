/*
 * Immutable retry progress: advancing or resetting returns a new state holding the same backoff
 * policy and marker.
 */
package app.async.task.retry;

public class RetryState
{
 private final int attempt;
 private final BackoffPolicy backoff;
 private final RetryMarker marker;

 public RetryState(int attempt, BackoffPolicy backoff, RetryMarker marker)
 {
  this.attempt = attempt;
  this.backoff = backoff;
  this.marker = marker;
 }

 /**
  * Starts at attempt 0, so the first delay is the policy's attempt-0 value.
  */
 public RetryState(BackoffPolicy backoff, RetryMarker marker)
 {this(0, backoff, marker);}

 public long nextDelay()
 {return backoff.computeDelay(attempt);}

 public RetryState nextAttempt()
 {return new RetryState(attempt + 1, backoff, marker);}

 public RetryState resetAttempts()
 {return new RetryState(backoff, marker);}
}
