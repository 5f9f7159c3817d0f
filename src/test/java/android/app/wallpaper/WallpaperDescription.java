package android.app.wallpaper;

/**
 * Test-only placeholder for a class of SDK 36 that Robolectric 4.18.1's ShadowWallpaperManager
 * names in its method signatures: without it, WallpaperManager cannot load under SDK 35.
 */
public final class WallpaperDescription {
}
