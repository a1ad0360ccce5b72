package app.core;

/**
 * One entry of a sync bundle.
 */
public class BundleEntry {
}
