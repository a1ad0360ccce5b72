package android.app.wallpaper;

/**
 * Test support: Robolectric 4.18.1's WallpaperManager shadow names this API 36 class in a method
 * that SDK 35 never calls, but the SDK 35 framework jar lacks it, so WallpaperManager could not load.
 */
public final class WallpaperDescription {
}
