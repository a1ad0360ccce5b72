/*
 * Represents a Java report stored in one file, with a one-element file array and a private copy of
 * the caller's attributes. Removing it deletes just that file.
 */
package com.crashlytics.android.core;

import io.fabric.sdk.android.Fabric;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class SingleFileReport implements Report {

    private final Map<String, String> customAttributes;
    private final File file;
    private final File[] files;

    public SingleFileReport(File file) {
        this(file, Collections.<String, String>emptyMap());
    }

    public SingleFileReport(File file, Map<String, String> customAttributes) {
        this.file = file;
        this.files = new File[]{file};
        // Copied into a mutable map so that the fallback attributes can be added without touching
        // the caller's map.
        this.customAttributes = new HashMap<>(customAttributes);
        // An empty report file gets the fallback attributes
        if (this.file.length() == 0) {
            this.customAttributes.putAll(DefaultMetadata.INVALID_REPORT_ATTRIBUTES);
        }
    }

    @Override
    public Map<String, String> getCustomAttributes() {
        return Collections.unmodifiableMap(customAttributes);
    }

    @Override
    public String getFileName() {
        return getFile().getName();
    }

    @Override
    public File[] getFiles() {
        return files;
    }

    @Override
    public String getIdentifier() {
        String fileName = getFileName();
        // Cuts at the last dot, so "abc.cls" gives "abc". A name with no dot makes lastIndexOf
        // return -1, and substring then throws.
        return fileName.substring(0, fileName.lastIndexOf('.'));
    }

    @Override
    public Type getType() {
        return Type.JAVA;
    }

    @Override
    public void remove() {
        Fabric.getLogger().d("CrashlyticsCore", "Removing report at " + file.getPath());
        file.delete();
    }

    @Override
    public File getFile() {
        return file;
    }
}
