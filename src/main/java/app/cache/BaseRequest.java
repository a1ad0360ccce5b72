package app.cache;

import app.sdk.core.internal.net.http.Method;
import app.sdk.core.internal.net.http.Request;
import app.task.PriorityTask;

/**
 * A request to a URL made for a task: its content, the HTTP request it goes through and its method.
 */
public abstract class BaseRequest {
  protected final PriorityTask task;
  protected final String url;
  protected final String content;
  protected final Request request;
  protected final Method method;

  protected BaseRequest(PriorityTask task, String url, String content, Request request, Method method) {
    this.task = task;
    this.url = url;
    this.content = content;
    this.request = request;
    this.method = method;
  }
}
