// Stand-in for the embedded SDK's event-files base: it holds what a files manager is built from
// (serializer, clock, queue) and the two limits a subclass may override: getMaxFilesToKeep()
// (given by the subclass) and getMaxByteSizePerFile(), the byte size at which the current file
// is archived.
// The SDK's writing and rolling of the files is not rebuilt.
package io.fabric.sdk.android.services.events;

import android.content.Context;

import app.queue.file.FileQueue;
import app.queue.file.Serializer;
import app.timing.Clock;

public abstract class EventsFilesManager<T> {

    static final int DEFAULT_FILE_SIZE_LIMIT = 8000;

    protected final Context context;
    protected final Serializer<T> serializer;
    protected final Clock currentTimeProvider;
    protected final FileQueue queue;
    private final int maxFiles;

    public EventsFilesManager(Context context, Serializer<T> serializer, Clock clock, FileQueue queue,
            int maxFiles) {
        this.context = context;
        this.serializer = serializer;
        this.currentTimeProvider = clock;
        this.queue = queue;
        this.maxFiles = maxFiles;
    }

    /** The unique name under which the current file is archived. */
    protected abstract String generateUniqueRollOverFileName();

    protected int getMaxFilesToKeep() {
        return maxFiles;
    }

    protected int getMaxByteSizePerFile() {
        return DEFAULT_FILE_SIZE_LIMIT;
    }
}
