// Stand-in for the embedded SDK's event-files base: it holds what a files manager is built from
// (serializer, clock, queue) and the two limits a subclass may override: new_(), how many event
// files are kept (given by the subclass), and try_(), the byte size at which the current file is
// archived. The SDK's writing and rolling of the files is not rebuilt.
package intrhqgtgrecicv.gkdshibafuemkxd.gkdshibafuemkxd.gkdshibafuemkxd.naiaxkwkxyjgong.intrhqgtgrecicv;

import android.content.Context;

import app.queue.file.FileQueue;
import app.queue.file.Serializer;
import app.timing.Clock;

public abstract class nciqzazturebazc_2<T> {

    static final int DEFAULT_FILE_SIZE_LIMIT = 8000;

    protected final Context context;
    protected final Serializer<T> serializer;
    protected final Clock for_;
    protected final FileQueue queue;
    private final int maxFiles;

    public nciqzazturebazc_2(Context context, Serializer<T> serializer, Clock clock, FileQueue queue,
            int maxFiles) {
        this.context = context;
        this.serializer = serializer;
        this.for_ = clock;
        this.queue = queue;
        this.maxFiles = maxFiles;
    }

    /** The unique name under which the current file is archived. */
    protected abstract String for_();

    protected int new_() {
        return maxFiles;
    }

    protected int try_() {
        return DEFAULT_FILE_SIZE_LIMIT;
    }
}
