/*
 * Immutable result of parsing a cached entry, holding an expiry time, the lookup request, size,
 * headers, flags and settings; isExpired checks the stored expiry against a time the caller
 * supplies.
 */
package app.cache;

public class ParseResult {

   public final long expiresAt;
    public final CacheLookupRequest request;
    public final Size size;
    public final Headers headers;
    public final CacheFlags cacheFlags;
    public final CacheSettings cacheSettings;

    // The record and the two trailing ints are accepted but not stored.
    public ParseResult(long expiresAt, CacheLookupRequest cacheLookupRequest, Size size, Headers headers, CacheFlags cacheFlags, CacheSettings cacheSettings, CacheRecord cacheRecord, int flags, int mask) {

        this.expiresAt = expiresAt;

        this.request = cacheLookupRequest;

        this.size = size;

        this.headers = headers;

        this.cacheFlags = cacheFlags;

        this.cacheSettings = cacheSettings;

    }

    public boolean isExpired(long now) {

        // The comparison is strict: with expiresAt 100, now 100 is not expired but now 101 is.
        return this.expiresAt < now;
    }
}
