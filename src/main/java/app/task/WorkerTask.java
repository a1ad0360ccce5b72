package app.task;

import app.async.task.PriorityAsyncTask;
import app.async.task.Priority;
import app.async.task.TaskException;

/**
 * Runs a PriorityTask's hooks on the launcher's pool and reports the end to its callback.
 */
class WorkerTask<Result> extends PriorityAsyncTask<Void, Void, Result> {

    private final PriorityTask<Result> task;

    WorkerTask(PriorityTask<Result> task) {
        this.task = task;
    }

    // All launched tasks share one rank; their order comes from their dependencies.
    @Override
    public Priority getPriority() {
        return Priority.HIGH;
    }

    // The hook takes a Result, which cannot exist before the run, so it gets null.
    @Override
    protected void onPreExecute() {
        task.onPreExecute(null);
    }

    @Override
    protected Result doInBackground(Void... voids) {
        // A task that should not run ends at once with a null result.
        return task.shouldRun() ? task.doInBackground() : null;
    }

    @Override
    protected void onPostExecute(Result result) {
        task.onPostExecute(result);
        task.callback.success(result);
    }

    // Reached when doInBackground threw or the task was cancelled.
    @Override
    protected void onCancelled(Result result) {
        task.callback.failure(new TaskException(task.getIdentifier() + " did not complete"));
    }
}
