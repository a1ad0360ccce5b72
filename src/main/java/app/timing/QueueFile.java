package app.timing;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A file of byte records, each written as a 4-byte big-endian length followed by its bytes, in the
 * order added. The file holds nothing else, so a copy of it is a readable batch of records.
 */
public class QueueFile implements Closeable
{
	static final int HEADER_LENGTH = 4;

	private final RandomAccessFile raf;
	private long usedBytes;
	private int count;

	/**
	 * Opens the file, creating it when missing. Records already in it are kept; a record cut short
	 * at the end is dropped.
	 */
	public QueueFile(File file) throws IOException
	{
		raf = new RandomAccessFile(file, "rw");
		long length = raf.length();
		while (usedBytes + HEADER_LENGTH <= length)
		{
			raf.seek(usedBytes);
			int recordLength = raf.readInt();
			if (recordLength < 0 || usedBytes + HEADER_LENGTH + recordLength > length) break;
			usedBytes += HEADER_LENGTH + recordLength;
			count++;
		}
		raf.setLength(usedBytes);
	}

	public synchronized void add(byte[] data) throws IOException
	{
		raf.seek(usedBytes);
		raf.writeInt(data.length);
		raf.write(data);
		usedBytes += HEADER_LENGTH + data.length;
		count++;
	}

	/**
	 * True when a record of entrySize bytes still fits in a file of at most limit bytes.
	 */
	public synchronized boolean hasSpace(int entrySize, int limit)
	{
		return usedBytes + HEADER_LENGTH + entrySize <= limit;
	}

	// The number of records.
	public synchronized int size()
	{
		return count;
	}

	public synchronized boolean isEmpty()
	{
		return count == 0;
	}

	@Override
	public synchronized void close() throws IOException
	{
		raf.close();
	}
}
