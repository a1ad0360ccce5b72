/*
 * Turns one entry into bytes and may fail with an IOException.
 */
package app.queue.file;

import java.io.IOException;

public interface Serializer<T> {

    byte[] serialize(T entry) throws IOException;
}
