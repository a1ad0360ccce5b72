package app.cache;

/**
 * The headers of a parsed response.
 */
public class Headers
{}
