package app.cache;

/**
 * Extra data a cache lookup request may name.
 */
public class CacheExtension
{}
