/*
 * Implements a read-through cache. load first asks the subclass's read, and only on a null result
 * fetches the value from the fallback owner or the supplier, then writes it back through write.
 */
package app.cache.loader;

import android.content.Context;

public abstract class CachedLoader<T> implements CacheOwner<T> {

    private final CacheOwner<T> fallback;

    public CachedLoader(CacheOwner<T> fallback) {
        this.fallback = fallback;
    }

    protected abstract T read(Context context);

    protected abstract void write(Context context, T t);

    @Override
    public final synchronized T load(Context context, Supplier<T> supplier) {
        T object = read(context);

        if (object == null) {

            // The fallback is tried before the supplier, so each loader in a chain fills its own
            // store as the value returns.
            object = fallback != null ? fallback.load(context, supplier) : supplier.get(context);

            store(context, object);
        }

        return object;
    }

    private void store(Context context, T object) {
        // A null value throws here and is never written, so the next load misses again.
        if (object == null) {
            throw new NullPointerException();
        }

        write(context, object);
    }
}
