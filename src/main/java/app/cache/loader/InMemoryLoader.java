/*
 * Caches the value in a plain field and ignores the context, so the cached value lasts only as
 * long as this loader instance.
 */
package app.cache.loader;

import android.content.Context;

public class InMemoryLoader<T> extends CachedLoader<T> {

    private T cached;

    /**
     * With no fallback, a miss calls the supplier directly.
     */
    public InMemoryLoader() {
        this(null);
    }

    public InMemoryLoader(CacheOwner<T> fallback) {
        super(fallback);
    }

    @Override
    protected T read(Context context) {
        return cached;
    }

    @Override
    protected void write(Context context, T object) {
        this.cached = object;
    }
}
