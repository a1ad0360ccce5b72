package com.crashlytics.android.core;

import java.io.File;
import java.util.Map;

/**
 * A crash report on disk: one or more files, an identifier and its custom attributes.
 */
interface Report {
    enum Type {
        JAVA,
        NATIVE
    }

    Map<String, String> getCustomAttributes();

    String getFileName();

    File[] getFiles();

    String getIdentifier();

    Type getType();

    void remove();

    File getFile();
}
