/*
 * Declares how a value of type T is loaded, given a context and a supplier.
 */
package app.cache.loader;

import android.content.Context;

public interface CacheOwner<T> {

    T load(Context context, Supplier<T> supplier);
}
