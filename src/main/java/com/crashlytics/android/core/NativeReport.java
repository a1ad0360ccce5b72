/*
 * Wraps a directory of native crash files as a report whose identifier is the directory name. The
 * file name, the single file and the custom attributes are all null.
 */
package com.crashlytics.android.core;

import io.fabric.sdk.android.Fabric;
import java.io.File;
import java.util.Map;

class NativeReport implements Report {

    private final File file;

    public NativeReport(File minidump) {
        this.file = minidump;
    }

    @Override
    public String getFileName() {
        return null;
    }

    @Override
    public File getFile() {
        return null;

    }

    @Override
    public File[] getFiles() {
        // Lists the directory's entries again on each call.
        return file.listFiles();
    }

    @Override
    public Map<String, String> getCustomAttributes() {
        return null;
    }

    @Override
    public String getIdentifier() {
        return file.getName();
    }

    @Override
    public Type getType() {
        return Type.NATIVE;
    }

    @Override
    public void remove() {
        // Files are deleted before the directory because File.delete fails on a directory that is
        // not empty.
        for (File file : getFiles()) {
            Fabric.getLogger().d("CrashlyticsCore", "Removing native report file at " + file.getPath());
            file.delete();
        }
        Fabric.getLogger().d("CrashlyticsCore", "Removing native report directory at " + file);
        file.delete();
    }
}
