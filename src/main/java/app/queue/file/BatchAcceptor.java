/*
 * Takes a list of files as one batch and reports acceptance as a boolean.
 */
package app.queue.file;

import java.io.File;
import java.util.List;

public interface BatchAcceptor {

    boolean accept(List<File> files);
}
