/*
 * Declares an empty package-private marker interface with no methods, visible only inside this
 * package.
 */
package app.cache;

interface CacheMarker {
}
