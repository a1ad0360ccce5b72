/*
 * Appends byte entries to a QueueFile at a fixed path. On archive, the file is copied into a
 * sibling directory under a caller-given name through openOutput, and a new QueueFile is then
 * opened at the old path. append, hasSpace, size and isEmpty act on the current QueueFile.
 * listFiles, listFilesLimit and deleteFiles work on the archived directory, so callers read
 * finished batches there while new entries keep going to the current file.
 */
package app.queue.file;

import android.content.Context;

import app.timing.IoUtils;
import app.timing.QueueFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileQueueStore implements FileQueue {

    private final File queueFile;
    private final File parentDir;
    private final String dirName;

    /**
     * archive replaces this instance, and all entry operations go to whichever instance is
     * current.
     */
    private QueueFile queue;
    private File queueDir;

    private final Context context;

    public FileQueueStore(Context context, File parentDir, String fileName, String dirName)
            throws IOException {
        this.context = context;
        this.parentDir = parentDir;

        this.dirName = dirName;
        this.queueFile = new File(this.parentDir, fileName);

        queue = new QueueFile(this.queueFile);

        initDir();
    }

    // Subclasses supply the stream that archived files are written to.
    public OutputStream openOutput(File file) {
        throw null;
    }

    private void moveFile(File src, File dst) throws IOException {
        FileInputStream fin = null;
        OutputStream fout = null;

        try {
            fin = new FileInputStream(src);
            fout = openOutput(dst);
            // The whole source is streamed through a 1024-byte buffer. Both streams are closed in
            // finally even if the copy throws, and closing the output also completes wrapping
            // streams such as gzip.
            IoUtils.copy(fin, fout, new byte[1024]);
        } finally {
            IoUtils.closeQuietly(fin, "Failed to close file input stream");
            IoUtils.closeQuietly(fout, "Failed to close output stream");
        }
        // Reached only after a complete copy, so a failed one keeps the source's entries.
        src.delete();
    }

    private void initDir() {
        queueDir = new File(parentDir, dirName);
        if (!queueDir.exists()) {
            // mkdirs also creates parentDir if it is missing, and its result is not checked.
            queueDir.mkdirs();
        }
    }

    @Override
    public List<File> listFiles() {
        return Arrays.asList(queueDir.listFiles());
    }

    @Override
    public List<File> listFilesLimit(int count) {
        List<File> fileList = new ArrayList<>();

        // Files arrive in the order File.listFiles gives. The size check follows the add: with 5
        // files, a count of 2 yields 2, and a count of 0 still yields 1.
        for (File file : queueDir.listFiles()) {
            fileList.add(file);
            if (fileList.size() >= count) break;
        }

        return fileList;
    }

    // Moves the current queue file into the directory and starts a fresh one.
    @Override
    public void archive(String uniqueName) throws IOException {
        // The current queue is closed before its file is copied and deleted, and a new QueueFile
        // is opened at the same path only after the move returns.
        queue.close();

        // Reusing a name targets the same archived file.
        File dest = new File(queueDir, uniqueName);
        moveFile(queueFile, dest);

        queue = new QueueFile(queueFile);
    }

    @Override
    public void deleteFiles(List<File> files) {
        for (File file : files) {
            // Each file is logged before deletion. The result of delete is ignored, so a file left
            // on disk shows up in later listings.
            IoUtils.logWarning(context, String.format("deleting sent analytics file %s", file.getName()));
            file.delete();
        }
    }

    @Override
    public void append(byte[] bytes) throws IOException {
        queue.add(bytes);
    }

    @Override
    public boolean hasSpace(int entrySize, int limit) {
        return queue.hasSpace(entrySize, limit);
    }

    @Override
    public int size() {
        return queue.size();
    }

    @Override
    public void delete() {
        // A close failure is ignored so that the file is still deleted.
        try {
            queue.close();
        } catch (IOException ignored) {
        }

        queueFile.delete();
    }

    @Override
    public boolean isEmpty() {
        return queue.isEmpty();
    }
}
