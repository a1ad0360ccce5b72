/*
 * Holds a task's dependencies, a finished flag and a recorded error, and counts as ready once
 * every dependency reports finished. Dependencies are added under the object's lock through
 * addTask or addDependency, and isReady reads them for a queue to check before it hands the task
 * out. Ordering is delegated to Priority.compare, with NORMAL as the fixed level.
 */
package app.async.task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class CompositeTask implements Dependent, Prioritized, Task {

    private final List<Task> dependencies = new ArrayList<Task>();

    private final AtomicBoolean finished = new AtomicBoolean(false);

    private final AtomicReference<Throwable> exception = new AtomicReference<Throwable>(null);

    /**
     * True only when obj is non-null and implements Dependent, Task and Prioritized. A null passes
     * each cast, so the null checks reject it, while a missing interface throws ClassCastException
     * and yields false.
     */
    public static boolean isCompositeTask(final Object obj) {
        boolean valid = false;

        try {
            Dependent dependent = (Dependent) obj;
            Task task = (Task) obj;
            Prioritized prioritized = (Prioritized) obj;
            valid = (dependent != null && task != null && prioritized != null);
        } catch (ClassCastException cce) {
            valid = false;
        }
        return valid;
    }

    @Override
    public int compareTo(Object o) {
        return Priority.compare(this, o);
    }

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }

    public synchronized void addTask(Task task) {
        dependencies.add(task);
    }

    @Override
    public void addDependency(Object task) {
        // A non-Task argument throws ClassCastException here.
        this.addTask((Task) task);
    }

    @Override
    public void setError(Throwable t) {
        exception.set(t);
    }

    @Override
    public synchronized void setFinished(boolean result) {
        finished.set(result);
    }

    @Override
    public synchronized Collection<Task> getDependencies() {
        return Collections.unmodifiableCollection(dependencies);
    }

    /**
     * Ready once every dependency reports isFinished(); with no dependencies it is ready at once.
     */
    @Override
    public boolean isReady() {
        for (Task task : getDependencies()) {
            if (!task.isFinished()) {
                return false;
            }
        }
        return true;
    }

    public boolean isFinished() {
        return finished.get();
    }

}
