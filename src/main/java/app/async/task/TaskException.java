/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package app.async.task;

public class TaskException extends RuntimeException
{
 public TaskException(String msg)
 {super(msg);}
}
