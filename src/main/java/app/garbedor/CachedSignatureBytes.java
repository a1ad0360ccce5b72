/*
 * Lazily builds signature bytes through the subclass's computeBytes and caches them weakly, so
 * they can be reclaimed and are rebuilt on the next access.
 */
package app.garbedor;

import java.lang.ref.WeakReference;

abstract class CachedSignatureBytes extends SignatureBase {

    /**
     * Sharing one empty reference makes the first getBytes call see null and compute.
     */
    private static final WeakReference<byte[]> EMPTY_REF = new WeakReference<>(null);

    // Computed bytes are held weakly and recomputed once collected
    private WeakReference<byte[]> cachedRef = EMPTY_REF;

    CachedSignatureBytes(byte[] bytes) {
        super(bytes);
    }

    @Override
    final byte[] getBytes() {
        // The lock stops concurrent callers from computing and replacing the cache at the same
        // time.
        synchronized (this) {
            byte[] bytes = this.cachedRef.get();
            if (bytes == null) {
                bytes = computeBytes();
                this.cachedRef = new WeakReference<>(bytes);
            }
            return bytes;
        }
    }

    protected abstract byte[] computeBytes();

}
