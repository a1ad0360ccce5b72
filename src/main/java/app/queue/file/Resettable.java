/*
 * Exposes a reset action and a check for whether the object is ready.
 */
package app.queue.file;

public interface Resettable {

    void reset();

    boolean isReady();
}
