/*
 * Holds four fixed cache behaviour switches, set once by the constructor and read directly through
 * public final fields by callers.
 */
package app.cache;

public class CacheFlags 
{
	public CacheFlags( boolean useCache, boolean useCache_,
					   boolean skipLookup, boolean ignoreExpiration, boolean storeResponse )
	{
		this.useCache 		  = useCache;
		this.skipCacheLookup  = skipLookup;
		this.ignoreExpiration = ignoreExpiration;
		this.storeResponse 	  = storeResponse;
	}

	public final boolean useCache ; 
	public final boolean skipCacheLookup;
	public final boolean ignoreExpiration;
	public final boolean storeResponse;
}
