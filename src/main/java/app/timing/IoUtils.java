package app.timing;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Scanner;

/**
 * Stream, hashing and device helpers shared by the SDK parts.
 */
public final class IoUtils
{
	private static final String TAG = "IoUtils";
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	private IoUtils()
	{}

	public static void copy(InputStream in, OutputStream out, byte[] buffer) throws IOException
	{
		int count;
		while ((count = in.read(buffer)) != -1)
		{
			out.write(buffer, 0, count);
		}
	}

	/**
	 * Closes the stream if there is one; a failure is logged with the message and not thrown.
	 */
	public static void closeQuietly(Closeable closeable, String message)
	{
		if (closeable == null) return;
		try
		{
			closeable.close();
		}
		catch (IOException e)
		{
			Log.e(TAG, message, e);
		}
	}

	public static void closeQuietly(Closeable closeable)
	{
		closeQuietly(closeable, "Failed to close");
	}

	// Logged only in a debuggable app.
	public static void logWarning(Context context, String message)
	{
		if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
		{
			Log.w(TAG, message);
		}
	}

	/**
	 * The whole stream as UTF-8 text; a read error ends the text where it happened.
	 */
	public static String readStream(InputStream in)
	{
		Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A");
		return scanner.hasNext() ? scanner.next() : "";
	}

	public static String getDeviceId(Context context)
	{
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	// SHA-1 of the UTF-8 bytes, as 40 hex characters.
	public static String hash(String value)
	{
		try
		{
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			return hexify(digest.digest(value.getBytes(StandardCharsets.UTF_8)));
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}

	// Two lower-case hex characters a byte.
	public static String hexify(byte[] bytes)
	{
		char[] chars = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++)
		{
			chars[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
			chars[i * 2 + 1] = HEX[bytes[i] & 0xf];
		}
		return new String(chars);
	}
}
