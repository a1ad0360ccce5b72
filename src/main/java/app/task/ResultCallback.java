package app.task;

/**
 * Told how a launched PriorityTask ended: success with its result, or failure.
 */
public interface ResultCallback<Result> {

    void success(Result result);

    void failure(Exception e);
}
