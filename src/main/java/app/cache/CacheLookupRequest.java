/*
 * Describes one cache lookup as unchanging public fields: the URL, entity tag, last-modified value
 * and content type, plus whether the response is public.
 */
package app.cache;

/**
 * Структура запроса.
 */
public class CacheLookupRequest
{
	public CacheLookupRequest( String name, String url, String etag, String lastModified, String contentType, boolean isPublic, CacheExtension extension )
	{
		this.url 		 = url;
		this.etag 		 = etag;
		this.lastModified = lastModified;
		this.contentType = contentType;
		this.isPublic	 = isPublic;
	}
	
	public final String  url;
	public final String  etag;
	public final String  lastModified;
	public final String  contentType;
	public final boolean isPublic;
}
