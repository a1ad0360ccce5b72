package app.cache;

/**
 * Where a sync bundle is found.
 */
public class BundleLocation {
}
