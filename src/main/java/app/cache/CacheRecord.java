/*
 * Cache record type constructed from a string key and integer version.
 */
package app.cache;

public class CacheRecord 
{
	public CacheRecord( String key, int version )
	{
	}
}
