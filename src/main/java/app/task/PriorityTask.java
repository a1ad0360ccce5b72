/*
 * An abstract background task whose subclasses supply doInBackground, run by handing its worker to
 * the launcher's executor. init must come before launch, because launch reads the launcher that
 * init sets. Ordering between tasks comes from the classes listed in a @Requires annotation.
 */
package app.task;

import android.content.Context;

import app.timing.AppDataProvider;
import app.async.task.Requires;
import app.async.task.Task;

import java.io.File;
import java.util.Collection;

public abstract class PriorityTask<Result> implements Comparable<PriorityTask> {

    Context context;

    Launcher launcher;

    ResultCallback<Result> callback;

    WorkerTask<Result> worker = new WorkerTask<>(this);

    AppDataProvider appInfo;

    final Requires requires = getClass().getAnnotation(Requires.class);

    protected abstract Result doInBackground();

    protected void onPostExecute(Result result) {

    }

    protected void onPreExecute(Result result) {

    }

    public Launcher getLauncher() {
        return launcher;
    }

    protected AppDataProvider getAppInfo() {
        return appInfo;
    }

    /**
     * True when a listed class is the other task's class or one of its supertypes.
     */
    boolean dependsOn(PriorityTask task) {
        if (hasRequirements()) {
            for (Class clazz : requires.value()) {
                if (clazz.isAssignableFrom(task.getClass())) {
                    return true;
                }
            }
        }
        return false;
    }

    boolean hasRequirements() {
        return requires != null;
    }

    public String getFabricPath() {
        return ".Fabric" + File.separator + getIdentifier();
    }

    public Context getContext() {
        return context;
    }

    public abstract String getIdentifier();

    public abstract String getVersion();

    protected Collection<Task> getDependencies() {
        return worker.getDependencies();
    }

    protected boolean shouldRun() {
        return true;
    }

    @Override
    public int compareTo(PriorityTask priorityTask) {
        if (dependsOn(priorityTask))
            return 1;
        if (priorityTask.dependsOn(this))
            return -1;
        if (hasRequirements() && !priorityTask.hasRequirements())
            return 1;
        if (!hasRequirements() && priorityTask.hasRequirements())
            return -1;
        return 0;
    }

    void init(Context context, Launcher launcher, ResultCallback<Result> callback, AppDataProvider appInfo) {
        this.launcher = launcher;
        this.context = new TaskContext(context, getIdentifier(), getFabricPath());
        this.callback = callback;
        this.appInfo = appInfo;
    }

    final void launch() {
        worker.executeOnExecutor(launcher.getExecutorService(), (Void) null);
    }

}
