package app.async.task;

public interface Task
{
 void setError(Throwable e);

 /**
  * finished marks the task done; a task whose dependencies are all done is ready to run.
  */
 void setFinished(boolean finished);

 /**
  * Lets callers poll the finished mark instead of being told of it.
  */
 boolean isFinished();
}
