/*
 * Adapts a ReportContent to the CacheEntry interface, forwarding stream and file-name calls to it.
 */
package com.crashlytics.android.core;

import app.cache.CacheEntry;

import java.io.InputStream;

class ReportCacheEntry implements CacheEntry {

    private final ReportContent content;

    public ReportCacheEntry(ReportContent content) {
        this.content = content;
    }

    @Override
    public InputStream openStream() {
        return content.openStream();
    }

    @Override
    public long getSize() {
        // -1 marks the size as unknown rather than an empty entry.
        return -1; // Unknown
    }

    @Override
    public String getFileName() {
        return content.getFileName();
    }

    @Override
    public String[] getFileNames() {
        return content.getFileNames();
    }
}
