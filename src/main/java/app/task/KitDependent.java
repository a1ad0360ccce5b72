package app.task;

import java.util.Collection;

/**
 * A task that needs other tasks to finish first; the Launcher launches them too.
 */
public interface KitDependent {

    Collection<? extends PriorityTask> getKitDependencies();
}
