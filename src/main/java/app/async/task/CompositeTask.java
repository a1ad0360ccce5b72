package app.async.task;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class CompositeTask implements Dependent, Prioritized, TaskListener {

    private final List<TaskListener> dependencies = new ArrayList<TaskListener>();

    private final AtomicBoolean finished = new AtomicBoolean(false);

    private final AtomicReference<Throwable> exception = new AtomicReference<Throwable>(null);

    /**
     * True only when obj implements all three interfaces. A missing one makes a cast throw, and
     * null passes the casts but fails the null test.
     */
    public static boolean isCompositeTask(final Object obj) {
        boolean valid = false;

        try {
            Dependent dependent = (Dependent) obj;
            TaskListener listener = (TaskListener) obj;
            Prioritized prioritized = (Prioritized) obj;
            valid = (dependent != null && listener != null && prioritized != null);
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
        // Fixed NORMAL rank unless a subclass overrides it.
        return Priority.NORMAL;
    }

    public synchronized void addTask(TaskListener task) {
        dependencies.add(task);
    }

    @Override
    public void addDependency(Object task) {
        this.addTask((TaskListener) task);
    }

    @Override
    public void onException(Throwable t) {
        exception.set(t);
    }

    @Override
    public synchronized void onCancelled(boolean result) {
        finished.set(result);
    }

    @Override
    public synchronized Collection<TaskListener> getDependencies() {
        // A read-only view of the live list, not a copy.
        return Collections.unmodifiableCollection(dependencies);
    }

    /**
     * Ready once every dependency reports isTaskCancelled(); with no dependencies it is ready at once.
     */
    @Override
    public boolean isReady() {
        for (TaskListener task : getDependencies()) {
            if (!task.isTaskCancelled()) {
                return false;
            }
        }
        return true;
    }

    public boolean isTaskCancelled() {
        return finished.get();
    }

}
