/*
 * Exposes a report's content as a stream, along with its file names.
 */
package com.crashlytics.android.core;

import java.io.InputStream;

public interface ReportContent {
    InputStream openStream();

    String getFileName();

    String[] getFileNames();
}
