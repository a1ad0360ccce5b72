package com.crashlytics.android.core;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Holds the reader the core logging uses to load a file's text.
 */
interface Logger {
    interface ContentReader {
        String read(File file) throws FileNotFoundException;
    }
}
