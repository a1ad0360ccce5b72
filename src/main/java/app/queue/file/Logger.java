/*
 * Receives plain text log messages, one string per call.
 */
package app.queue.file;

public interface Logger {

    void log(String message);
}
