package app.sdk.core.internal.net.http;

/**
 * The HTTP request a BaseRequest is sent through.
 */
public class Request {
}
