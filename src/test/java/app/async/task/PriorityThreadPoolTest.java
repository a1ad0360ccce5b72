/*
 * Tests that PriorityThreadPool runs queued CallableTasks by priority while holding back any task
 * whose dependency has not finished. It also tests that PriorityTaskQueue keeps a parked task
 * exactly once when readiness changes, or a task removes itself, during poll and peek. The first
 * test fills the pool with a blocking runnable so all four tasks queue before any can start. The
 * second test overrides isReady to call back into the queue from inside its own readiness check.
 */
package app.async.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class PriorityThreadPoolTest {

    /**
     * Synchronized because tasks add to it on the pool thread while the test thread reads it at
     * the end.
     */
    private final List<String> ran = Collections.synchronizedList(new ArrayList<String>());

    private CallableTask<String> task(final String name, final Priority priority) {
        return new CallableTask<String>() {
            @Override
            public Priority getPriority() {
                return priority;
            }

            @Override
            public String call() {
                ran.add(name);
                return name;
            }
        };
    }

    @Test
    public void runsHighestPriorityFirstAndHoldsTaskUntilItsDependencyFinished() throws Exception {
        // The expected order below relies on tasks running one at a time on this pool.
        PriorityThreadPool pool = PriorityThreadPool.create(1, 1);
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        pool.execute(new Runnable() {
            @Override
            public void run() {
                started.countDown();
                try {
                    release.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        // Waits until the blocker holds the worker, so the submits below queue instead of starting
        // at once.
        started.await(5, TimeUnit.SECONDS);

        CallableTask<String> low = task("low", Priority.LOW);
        CallableTask<String> dependent = task("dependent", Priority.IMMEDIATE);
        // dependent has the top priority but cannot start until low finishes.
        dependent.addDependency(low);
        List<Future<String>> futures = Arrays.asList(pool.submit(low), pool.submit(dependent),
                pool.submit(task("high", Priority.HIGH)), pool.submit(task("normal", Priority.NORMAL)));
        // Released only after every submit, so the queue alone decides the order.
        release.countDown();

        for (Future<String> future : futures) {
            future.get(5, TimeUnit.SECONDS);
        }
        pool.shutdown();
        // high, then normal, then low; dependent comes last despite IMMEDIATE because it waits on
        // low.
        assertEquals(Arrays.asList("high", "normal", "low", "dependent"), ran);
    }

    @Test
    public void queueKeepsEachParkedTaskOnceWhileReadinessChangesMidPoll() {
        final PriorityTaskQueue<CompositeTask> queue = new PriorityTaskQueue<CompositeTask>();
        final CompositeTask dependency = new CompositeTask();
        // the dependency finishes, and promoteReady runs, between poll's readiness check and parking
        CompositeTask late = new CompositeTask() {
            boolean checked;

            @Override
            public boolean isReady() {
                if (!checked) {
                    checked = true;
                    dependency.setFinished(true);
                    queue.promoteReady();
                    return false;
                }
                return super.isReady();
            }
        };
        late.addDependency(dependency);
        queue.offer(late);
        // late became ready during the check, so poll must hand it out rather than park it.
        assertSame(late, queue.poll());

        // a worker takes the unready head that peek is about to park
        final CompositeTask blocker = new CompositeTask();
        CompositeTask taken = new CompositeTask() {
            @Override
            public boolean isReady() {
                queue.remove(this);
                return super.isReady();
            }
        };
        taken.addDependency(blocker);
        queue.offer(taken);
        // The task removed itself, so it must be neither returned, parked nor counted.
        assertNull(queue.peek());
        assertEquals(0, queue.size());

        // toArray(T[]) holds the heap's task and the parked one, each once
        CompositeTask parked = new CompositeTask();
        parked.addDependency(blocker);
        queue.offer(parked);
        // parked depends on the unfinished blocker, so poll returns null and sets it aside.
        assertNull(queue.poll());
        CompositeTask ready = new CompositeTask();
        queue.offer(ready);
        // Sized from size(), which must count the parked task as well for both to fit.
        Object[] all = new Object[queue.size()];
        assertSame(all, queue.toArray(all));
        // The expected order puts the heap's ready task before the parked one.
        assertEquals(Arrays.asList(ready, parked), Arrays.asList(all));
    }
}
