package app.async.task;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class PriorityThreadPoolTest {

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
        started.await(5, TimeUnit.SECONDS);

        CallableTask<String> low = task("low", Priority.LOW);
        CallableTask<String> dependent = task("dependent", Priority.IMMEDIATE);
        dependent.addDependency(low);
        List<Future<String>> futures = Arrays.asList(pool.submit(low), pool.submit(dependent),
                pool.submit(task("high", Priority.HIGH)), pool.submit(task("normal", Priority.NORMAL)));
        release.countDown();

        for (Future<String> future : futures) {
            future.get(5, TimeUnit.SECONDS);
        }
        pool.shutdown();
        assertEquals(Arrays.asList("high", "normal", "low", "dependent"), ran);
    }
}
