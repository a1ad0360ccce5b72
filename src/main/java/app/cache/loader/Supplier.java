/*
 * Produces a value from a context when a cached loader misses.
 */
package app.cache.loader;

import android.content.Context;

public interface Supplier<T> {

    T get(Context context);
}
