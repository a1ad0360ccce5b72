/*
 * Contract for an object that gathers dependencies and reports readiness.
 */
package app.async.task;

import java.util.Collection;

public interface Dependent<T> {

    public boolean isReady();

    public void addDependency(T dependency);

    public Collection<T> getDependencies();

}
