/*
 * Loads the native "keys" library once and exposes its getApiKey function.
 */
package hd.wallpaper.hdwallpaper;

public class GL2JNILib {

	static {
		System.loadLibrary("keys");
	}

	public static native String getApiKey();

}
