package app.task;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import java.io.File;

/**
 * A task's own context: its files and cache directories are the task's path under the app's ones,
 * and its preference files carry the task's id.
 */
class TaskContext extends ContextWrapper {

    private final String id;
    private final String path;

    TaskContext(Context base, String id, String path) {
        super(base);
        this.id = id;
        this.path = path;
    }

    @Override
    public File getFilesDir() {
        return ownDir(super.getFilesDir());
    }

    @Override
    public File getCacheDir() {
        return ownDir(super.getCacheDir());
    }

    private File ownDir(File parent) {
        File dir = new File(parent, path);
        dir.mkdirs();
        return dir;
    }

    // Preference files are named per task, so two tasks never share one.
    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        return super.getSharedPreferences(id + ":" + name, mode);
    }
}
