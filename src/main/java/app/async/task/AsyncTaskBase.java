package app.async.task;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * The framework AsyncTask with its executor entry point named execute(Executor, Params...).
 */
public abstract class AsyncTaskBase<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    @SafeVarargs
    protected final void execute(Executor exec, Params... params) {
        executeOnExecutor(exec, params);
    }
}
