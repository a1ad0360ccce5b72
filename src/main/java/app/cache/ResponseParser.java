package app.cache;

import app.timing.Clock;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsing failures reach the caller as the checked JSONException.
 */
public interface ResponseParser
{	
	/**
	 * Преобразует JSON-ответ сервера в запись кеша
	 */
	public CacheEntry parse( Clock clock, JSONObject jsonObject ) throws JSONException;
}
