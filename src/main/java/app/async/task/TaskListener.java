package app.async.task;

public interface TaskListener
{
 void onException(Throwable e);

 /**
  * byUser tells apart a cancellation requested by the user from any other cause.
  */
 void onCancelled(boolean byUser);

 /**
  * Lets callers poll cancellation state instead of waiting for onCancelled.
  */
 boolean isTaskCancelled();
}
