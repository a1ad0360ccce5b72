/*
 * Represents a Java report made of several files and tagged with the default invalid-report
 * attributes. Removing it deletes every file, and the first file gives the report its name and
 * file.
 */
package com.crashlytics.android.core;

import io.fabric.sdk.android.Fabric;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class InvalidReport implements Report {

    private final File[] files;
    private final Map<String, String> customAttributes;
    private final String identifier;

    public InvalidReport(String identifier, File[] files) {
        this.files = files;
        // Copies the defaults so that this report owns its map; getCustomAttributes hands out only
        // a read-only view of it.
        this.customAttributes = new HashMap<>(DefaultMetadata.INVALID_REPORT_ATTRIBUTES);
        this.identifier = identifier;
    }

    @Override
    public Map<String, String> getCustomAttributes() {
        return Collections.unmodifiableMap(customAttributes);
    }

    @Override
    public String getFileName() {
        // Reads files[0], so the array needs at least one element.
        return files[0].getName();
    }

    @Override
    public File[] getFiles() {
        return files;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public Type getType() {
        return Type.JAVA;
    }

    @Override
    public void remove() {
        for (File file : files) {
            Fabric.getLogger().d("CrashlyticsCore", "Removing invalid report file at " + file.getPath());
            file.delete();
        }
    }

    @Override
    public File getFile() {
        return files[0];
    }
}
