package app.async.task;

/**
 * Marker interface with no methods, implemented by AsyncTask2 and TaskFuture.
 */
public interface TaskMarker
{}
