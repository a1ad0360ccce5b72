/*
 * Request type that passes its task, URL, content and request to BaseRequest with the method fixed
 * to POST.
 */
package app.cache;

import app.task.PriorityTask;
import app.sdk.core.internal.net.http.Method;
import app.sdk.core.internal.net.http.Request;

public class PostRequest extends BaseRequest {
  public PostRequest(PriorityTask task, String url, String content, Request request) {
    super(task, url, content, request, Method.POST);
  }
}
