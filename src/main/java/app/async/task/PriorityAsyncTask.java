package app.async.task;

import java.util.Collection;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public abstract class PriorityAsyncTask<Params, Progress, Result>
 extends AsyncTaskBase<Params, Progress, Result>
 implements Dependent<Task>, Prioritized, Task, TaskMarker
{
 /**
  * Each task has its own CompositeTask, which receives the forwarded dependency, completion and
  * readiness calls.
  */
 private final CompositeTask composite = new CompositeTask();

 public <T extends Dependent<Task> & Prioritized & Task> T getDelegate()
 {return (T) composite;}

 //priority
 @Override
 public int compareTo(Object other)
 {return Priority.compare(this, other);}

 //dependencies
 @Override
 public void addDependency(Task dependency)
 {
  // Dependencies are fixed once the task leaves PENDING, so adding one later throws.
  if (getStatus() == Status.PENDING)
   getDelegate().addDependency(dependency);
  else throw new IllegalStateException("Must not add Dependency after task is running");
 }

 //completion
 @Override
 public void setError(Throwable e)
 {getDelegate().setError(e);}

 //execution wraps each runnable so it carries this task's priority and state
 public final void executeOnExecutor(ExecutorService exec, Params... params)
 {super.execute(new ProxyExecutor<Result>(exec, this), params);}

 @Override
 public void setFinished(boolean finished)
 {getDelegate().setFinished(finished);}

 //delegated methods
 @Override
 public Collection<Task> getDependencies()
 {return getDelegate().getDependencies();}

 @Override
 public boolean isReady()
 {return getDelegate().isReady();}

 @Override
 public boolean isFinished()
 {return getDelegate().isFinished();}

 private static class ProxyExecutor<Result> implements Executor
 {
  private final Executor executor;
  private final PriorityAsyncTask task;

  public ProxyExecutor(Executor exec, PriorityAsyncTask task)
  {
   executor = exec;
   this.task = task;
  }

  @Override
  public void execute(Runnable runnable)
  {
   // Each runnable is wrapped so executor queues see this task's priority, dependencies and
   // completion through the TaskFuture.
   executor.execute(new TaskFuture<Result>(runnable, null)
   {
    // Replaces the delegate resolved in the TaskFuture constructor, so every query reaches the
    // owning task.
    @Override
    public <T extends Dependent<Task> & Prioritized & Task> T getDelegate()
    {return (T) task;}
   });
  }
 }
}
