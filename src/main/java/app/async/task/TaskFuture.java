package app.async.task;

import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * FutureTask that forwards priority, dependency and cancellation calls to a delegate chosen at
 * construction.
 */
public class TaskFuture<V> extends FutureTask<V> implements Dependent<TaskListener>, Prioritized, TaskListener, TaskMarker
{
 final Object delegate;

 public TaskFuture(Runnable runnable, V result)
 {
  super(runnable, result);
  // Resolved once here; a subclass overriding getDelegate can bypass it.
  delegate = resolveDelegate(runnable);
 }

 public TaskFuture(Callable<V> callable)
 {
  super(callable);
  delegate = resolveDelegate(callable);
 }

 /**
  * A priority queue of these futures orders them by the delegate's priority.
  */
 @Override
 public int compareTo(Object another)
 {return getDelegate().compareTo(another);}

 @Override
 public Priority getPriority()
 {return getDelegate().getPriority();}

 //dependency
 @Override
 public void addDependency(TaskListener dependency)
 {getDelegate().addDependency(dependency);}

 //cancellation
 @Override
 public void onException(Throwable e)
 {getDelegate().onException(e);}

 @Override
 public void onCancelled(boolean byUser)
 {getDelegate().onCancelled(byUser);}

 //delegated methods
 @Override
 public Collection<TaskListener> getDependencies()
 {return getDelegate().getDependencies();}

 //uses the wrapped object itself as delegate when it qualifies, else a fresh CompositeTask
 protected <T extends Dependent<TaskListener> & Prioritized & TaskListener> T resolveDelegate(Object object)
 {
  if (CompositeTask.isCompositeTask(object))
   return (T) object;
  else return (T) new CompositeTask();
 }

 @Override
 public boolean isReady()
 {return getDelegate().isReady();}

 @Override
 public boolean isTaskCancelled()
 {return getDelegate().isTaskCancelled();}

 /**
  * Unchecked cast: a delegate lacking any of the three bounds fails with ClassCastException when
  * used.
  */
 public <T extends Dependent<TaskListener> & Prioritized & TaskListener> T getDelegate()
 {return (T) delegate;}
}
