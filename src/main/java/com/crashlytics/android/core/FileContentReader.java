/*
 * Reads a whole file into a String for the logger's content reader interface, opening it by path
 * through a buffered stream.
 */
package com.crashlytics.android.core;

import app.timing.IoUtils;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

class FileContentReader implements Logger.ContentReader {
    private static String readFileContents(String path) throws FileNotFoundException {
        BufferedInputStream reader = null;
        try {
            reader = new BufferedInputStream(new FileInputStream(path));

            return IoUtils.readStream(reader);
        } finally {
            // Runs in finally, so the stream is closed whether reading succeeds or throws.
            IoUtils.closeQuietly(reader);
        }
    }

    @Override
    public String read(File file) throws FileNotFoundException {
        return readFileContents(file.getPath());
    }
}
