package app.async.task;

/**
 * Marker interface with no methods, implemented by PriorityAsyncTask and TaskFuture.
 */
public interface TaskMarker
{}
