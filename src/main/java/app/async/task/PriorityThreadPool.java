/*
 * A thread pool whose workers pull from a PriorityTaskQueue, so a task is handed out only once its
 * dependencies report finished. Plain runnables and callables are wrapped as TaskFuture. After
 * each run the task is marked finished, and parked tasks it unblocked are promoted.
 */
package app.async.task;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityThreadPool extends ThreadPoolExecutor {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Sized from the processor count: with 4 processors, 5 core and 9 maximum threads.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    static protected final class DefaultThreadFactory implements ThreadFactory {

        public DefaultThreadFactory(int i) {
            priority = i;
        }

        private final int priority;

        /**
         * Every thread gets the same name and the priority given at construction; create passes
         * Thread.MAX_PRIORITY.
         */
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r);
            t.setPriority(priority);
            t.setName("Queue");
            return t;
        }
    }

    public static PriorityThreadPool createDefault() {
        return create(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE);
    }


    public static <T extends Runnable & Dependent & Task & Prioritized> PriorityThreadPool create(
            int corePoolSize, int maxPoolSize) {
        // Threads above the core count idle out after 1 second.
        return new PriorityThreadPool(
                corePoolSize,
                maxPoolSize,
                1L, TimeUnit.SECONDS,
                new PriorityTaskQueue<T>(),
                new DefaultThreadFactory(Thread.MAX_PRIORITY));
    }

    <T extends Runnable & Dependent & Task & Prioritized> PriorityThreadPool(
            int corePoolSize, int maximumPoolSize, long keepAliveTime,
            TimeUnit unit, PriorityTaskQueue<T> workQueue,
            ThreadFactory threadFactory) {
        // The raw cast is needed because the queue holds T, not Runnable.
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, (BlockingQueue) workQueue, threadFactory);
        // Core threads start at once and wait on the queue, rather than starting on the first
        // submit.
        prestartAllCoreThreads();
    }

    /**
     * setFinished(true) is the finished mark that CompositeTask.isReady() reads. Then
     * promoteReady() moves tasks unblocked by it back into the heap. t is null when run() returned
     * normally.
     */
    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        ((Task) r).setFinished(true);
        ((Task) r).setError(t);
        getQueue().promoteReady();
        super.afterExecute(r, t);
    }

    @Override
    public PriorityTaskQueue getQueue() {
        // Always a PriorityTaskQueue, since the only constructor takes one.
        return (PriorityTaskQueue) super.getQueue();
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void execute(Runnable command) {
        // Commands that are not Dependent, Task and Prioritized at once are wrapped via newTaskFor
        // before queueing, and afterExecute casts every command it runs to Task.
        if (!CompositeTask.isCompositeTask(command)) {
            command = newTaskFor(command, null);
        }
        super.execute(command);
    }
    
    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return new TaskFuture<T>(runnable, value);
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(final Callable<T> callable) {
        return new TaskFuture<T>(callable);
    }

}
