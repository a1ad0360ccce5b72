/*
 * Describes a queue of byte entries held in a current file, plus a directory of archived files
 * that can be listed, limited and deleted.
 */
package app.queue.file;

import java.io.File;
import java.io.IOException;
import java.util.List;

public interface FileQueue {

    List<File> listFiles();

    List<File> listFilesLimit(int count);

    void archive(String uniqueName) throws IOException;

    void deleteFiles(List<File> files);

    void append(byte[] bytes) throws IOException;

    boolean hasSpace(int entrySize, int limit);

    int size();

    void delete();

    boolean isEmpty();
}
