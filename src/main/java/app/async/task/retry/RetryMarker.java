/*
 * Method-less marker type that RetryState carries unchanged between attempts.
 */
package app.async.task.retry;

public interface RetryMarker
{}
