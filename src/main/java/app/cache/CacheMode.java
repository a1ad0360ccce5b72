package app.cache;

/**
 * Режим работы кеша.
 */
public enum CacheMode
{
		/**
		 * Ordinals follow declaration order, so reordering these constants changes their ordinal
		 * values.
		 */
		USE_CACHE, SKIP_CACHE_LOOKUP, IGNORE_CACHE_EXPIRATION
}
