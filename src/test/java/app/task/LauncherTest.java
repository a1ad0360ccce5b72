/*
 * Runs small PriorityTask subclasses through Launcher, with each lifecycle hook adding a line to a
 * shared log. The launch helper then pumps the main looper until the expected number of success or
 * failure callbacks have arrived. The tests check that pre, run and post hooks come in order, that
 * run happens on a pool thread named "Queue", that a dependency named by @Requires or by a
 * KitDependent task runs first, and that a throwing task reports failure without a post hook.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.async.task.PriorityThreadPool;
import app.async.task.Requires;
import app.timing.AppDataProvider;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Static and synchronized because pool threads and main-looper callbacks both append to it;
     * launch clears it before each run.
     */
    static final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    static class Base extends PriorityTask<String> {
        @Override
        protected void onPreExecute(String result) {
            log.add(getIdentifier() + ".pre");
        }

        @Override
        protected String doInBackground() {
            // The task named "broken" throws before it logs a run line, so its log shows only the
            // pre hook and the failure.
            if (getIdentifier().equals("broken")) throw new IllegalStateException();
            log.add(getIdentifier() + ".run on " + Thread.currentThread().getName());
            return getIdentifier() + "-result";
        }

        @Override
        protected void onPostExecute(String result) {
            log.add(getIdentifier() + ".post " + result);
        }

        @Override
        public String getIdentifier() {
            // The identifier is the lowercased simple class name, for example Second gives
            // "second", and both the log lines and the files-directory check depend on it.
            return getClass().getSimpleName().toLowerCase();
        }

        @Override
        public String getVersion() {
            return "1";
        }
    }

    static class First extends Base {
        @Override
        protected String doInBackground() {
            try {
                // The 200 ms delay keeps First running well after it starts, so the ordering
                // assertions pass only if dependent tasks really wait for it to finish.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return super.doInBackground();
        }
    }

    /**
     * First is declared as a dependency here, while the test passes First after Second in the
     * list, so any ordering comes from this annotation and not from argument order.
     */
    @Requires(First.class)
    static class Second extends Base {
        File filesDir;

        @Override
        protected String doInBackground() {
            filesDir = getContext().getFilesDir();
            return super.doInBackground();
        }
    }

    static class Broken extends Base {}

    static class Kit extends Base implements KitDependent {
        /**
         * Kit names this instance as its dependency; the kit test passes only Kit, so First runs
         * solely because Kit returns it.
         */
        final First first = new First();

        @Override
        public Collection<? extends PriorityTask> getKitDependencies() {
            return Collections.singletonList(first);
        }
    }

    private final ResultCallback<String> callback = new ResultCallback<String>() {
        @Override
        public void success(String result) {
            log.add("success " + result);
        }

        @Override
        public void failure(Exception e) {
            log.add("failure");
        }
    };

    /**
     * ends is the number of success or failure lines to wait for, one for each task expected to
     * report through the callback.
     */
    private void launch(int ends, PriorityTask<?>... tasks) throws InterruptedException {
        log.clear();
        PriorityThreadPool pool = PriorityThreadPool.createDefault();
        new Launcher(RuntimeEnvironment.getApplication(), pool,
                new AppDataProvider(RuntimeEnvironment.getApplication()))
                .launch(Arrays.asList(tasks), callback);
        // The loop polls for up to 10 seconds: idling the main looper delivers hooks and callbacks
        // posted there, and the 10 ms sleep gives pool threads time to make progress.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && countEnds() < ends) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        pool.shutdown();
    }

    private int countEnds() {
        int ends = 0;
        // Iterating over an array copy avoids a ConcurrentModificationException while pool threads
        // keep appending.
        for (String line : log.toArray(new String[0])) {
            if (line.startsWith("success") || line.startsWith("failure")) ends++;
        }
        return ends;
    }

    @Test
    public void runsHooksInOrderOnThePoolAfterItsDependencyWithItsOwnContext() throws Exception {
        Second second = new Second();
        // The test waits for two ends because both Second and First report through the shared
        // callback.
        launch(2, second, new First());

        List<String> secondLines = new ArrayList<>();
        for (String line : log) {
            if (line.contains("second")) secondLines.add(line);
        }
        assertEquals(Arrays.asList("second.pre", "second.run on Queue", "second.post second-result",
                "success second-result"), secondLines);
        assertTrue(log.indexOf("first.run on Queue") < log.indexOf("second.run on Queue"));
        // Each task gets its own files directory, whose last path segment is the task's
        // identifier.
        assertTrue(second.filesDir.getPath().endsWith(".Fabric/second"));
    }

    @Test
    public void failingTaskReportsFailureWithoutPostExecute() throws Exception {
        launch(1, new Broken());

        // The log holds exactly the pre hook and then the failure, with no run or post line.
        assertEquals(Arrays.asList("broken.pre", "failure"), log);
    }

    @Test
    public void kitLaunchesTheTasksItNamesAndRunsAfterThem() throws Exception {
        launch(2, new Kit());

        assertTrue(log.indexOf("success first-result") >= 0);
        // Kit's own run line must come after First's, showing Kit waited for the task it names.
        assertTrue(log.indexOf("first.run on Queue") < log.indexOf("kit.run on Queue"));
    }
}
