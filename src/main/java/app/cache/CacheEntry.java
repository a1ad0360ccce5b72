package app.cache;

import java.io.InputStream;

/**
 * Stored data read back as a stream, with its size and the file names it came from.
 */
public interface CacheEntry
{
	InputStream openStream();

	long getSize();

	String getFileName();

	String[] getFileNames();
}
