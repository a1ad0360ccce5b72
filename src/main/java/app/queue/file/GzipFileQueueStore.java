/*
 * Writes archived queue files gzip-compressed by returning a GZIPOutputStream over a
 * FileOutputStream as the copy target.
 */
package app.queue.file;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public class GzipFileQueueStore extends FileQueueStore {

    public GzipFileQueueStore(Context context, File parentDir, String fileName, String dirName)
            throws IOException {
        super(context, parentDir, fileName, dirName);
    }

    @Override
    public OutputStream openOutput(File file) {
        try {
            return new GZIPOutputStream(new FileOutputStream(file));
        } catch (IOException e) {
            // The IOException is rethrown unchanged even though openOutput declares none. It
            // leaves moveFile before the source file is deleted.
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
