package app.async.task;

import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * FutureTask that forwards priority, dependency and completion calls to a delegate chosen at
 * construction.
 */
public class TaskFuture<V> extends FutureTask<V> implements Dependent<Task>, Prioritized, Task, TaskMarker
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
 public void addDependency(Task dependency)
 {getDelegate().addDependency(dependency);}

 //completion
 @Override
 public void setError(Throwable e)
 {getDelegate().setError(e);}

 @Override
 public void setFinished(boolean finished)
 {getDelegate().setFinished(finished);}

 //delegated methods
 @Override
 public Collection<Task> getDependencies()
 {return getDelegate().getDependencies();}

 //uses the wrapped object itself as delegate when it qualifies, else a fresh CompositeTask
 protected <T extends Dependent<Task> & Prioritized & Task> T resolveDelegate(Object object)
 {
  if (CompositeTask.isCompositeTask(object))
   return (T) object;
  else return (T) new CompositeTask();
 }

 @Override
 public boolean isReady()
 {return getDelegate().isReady();}

 @Override
 public boolean isFinished()
 {return getDelegate().isFinished();}

 /**
  * Unchecked cast: a delegate lacking any of the three bounds fails with ClassCastException when
  * used.
  */
 public <T extends Dependent<Task> & Prioritized & Task> T getDelegate()
 {return (T) delegate;}
}
