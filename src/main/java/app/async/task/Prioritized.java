/*
 * A Comparable that also reports its Priority level.
 */
package app.async.task;

public interface Prioritized<T> extends Comparable<T> {

	public Priority getPriority();

}
