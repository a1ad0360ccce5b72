/*
 * Provides a shared default name constant, which is null.
 */
package app.cache;

public class SyncDefaults {
    final public static String DEFAULT_NAME = null;
}
