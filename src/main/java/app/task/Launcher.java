/*
 * Gathers the given tasks plus every task reachable through KitDependent, sorts them, wires
 * dependencies between their workers, then initialises all of them before launching any.
 */
package app.task;

import android.content.Context;

import app.timing.AppDataProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Starts PriorityTasks on one executor, each after the tasks it requires.
 */
public class Launcher {

    private final Context context;
    private final ExecutorService executorService;
    private final AppDataProvider appInfo;

    public Launcher(Context context, ExecutorService executorService, AppDataProvider appInfo) {
        this.context = context;
        this.executorService = executorService;
        this.appInfo = appInfo;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    /**
     * Launches the tasks and the tasks their KitDependents name; each task waits for those it
     * depends on, and the callback hears how each one ended.
     */
    @SuppressWarnings("unchecked")
    public void launch(Collection<? extends PriorityTask> tasks, ResultCallback callback) {
        List<PriorityTask> all = new ArrayList<>();
        // collect skips tasks already present by equals, so a task named by several dependents, or
        // a cycle of KitDependents, is added only once and the recursion stops.
        collect(tasks, all);
        Collections.sort(all);

        for (PriorityTask task : all) {
            for (PriorityTask other : all) {
                if (other != task && task.dependsOn(other)) {
                    // All dependencies are wired before the first launch() below, so none is added
                    // to a task that has already started.
                    task.worker.addDependency(other.worker);
                }
            }
            if (task instanceof KitDependent) {
                for (PriorityTask dependency : ((KitDependent) task).getKitDependencies()) {
                    task.worker.addDependency(dependency.worker);
                }
            }
        }
        // Every task gets the same context, launcher, callback and app data, and all init calls
        // finish before the first launch call.
        for (PriorityTask task : all) {
            task.init(context, this, callback, appInfo);
        }
        for (PriorityTask task : all) {
            task.launch();
        }
    }

    private static void collect(Collection<? extends PriorityTask> tasks, List<PriorityTask> all) {
        for (PriorityTask task : tasks) {
            // Example: A names B and B names A; A is added, B is added on recursion, and A is then
            // skipped as already present.
            if (!all.contains(task)) {
                all.add(task);
                if (task instanceof KitDependent) {
                    collect(((KitDependent) task).getKitDependencies(), all);
                }
            }
        }
    }
}
