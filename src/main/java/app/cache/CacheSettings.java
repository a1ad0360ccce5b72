/*
 * Bundles per-entry cache policy as unchanging public fields: freshness and staleness windows in
 * seconds, storage and transform restrictions, revalidation requirement and priority.
 */
package app.cache;

public class CacheSettings
{
    /**
     * Arguments are positional, and the first two ints come in the opposite order from the fields:
     * staleAge fills staleSeconds and maxAge fills maxAgeSeconds.
     */
    public CacheSettings( String key, int staleAge, int maxAge, int minFresh, int maxStale, boolean isPrivate,
                          boolean mustRevalidate, boolean noStore, boolean noTransform, int priority, boolean isProxyRevalidated)
    {
        this.mustRevalidate = mustRevalidate;
        this.maxAgeSeconds = maxAge;
        this.staleSeconds = staleAge;
        this.key = key;
        this.maxStaleSeconds = maxStale;
        this.isPrivate = isPrivate;
        this.noStore = noStore;
        this.noTransform = noTransform;
        this.priority = priority;
        this.compressed = isProxyRevalidated;
    }
	
	public final String key;
	public final int    maxAgeSeconds;
	public final int    staleSeconds;
	public final int    maxStaleSeconds;
	public final boolean isPrivate;
	public final boolean mustRevalidate;
	public final boolean noStore;
	public final boolean noTransform;
	public final int     priority;
	public final boolean compressed;
}
