package app.sdk.core.internal.net.http;

/**
 * The HTTP method a request is sent with.
 */
public enum Method {
  POST
}
