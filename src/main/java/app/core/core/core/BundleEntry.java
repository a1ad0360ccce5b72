package app.core.core.core;

/**
 * One entry of a sync bundle.
 */
public class BundleEntry {
}
