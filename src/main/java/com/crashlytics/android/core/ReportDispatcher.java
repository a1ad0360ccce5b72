/*
 * Routes each report request to the Java handler or the native handler, chosen by the report's
 * type.
 */
package com.crashlytics.android.core;

class ReportDispatcher implements EventHandler {

  private final JavaReportHandler javaHandler;

  private final NativeReportHandler nativeHandler;

  public ReportDispatcher(JavaReportHandler _javaHandler, NativeReportHandler _nativeHandler) {
    this.javaHandler = _javaHandler;
    this.nativeHandler = _nativeHandler;
  }

  /* @see com.crashlytics.android.core.EventHandler#handle(com.crashlytics.android.core.ReportRequest) */
  @Override
  public boolean handle(ReportRequest request) {
    switch (request.report.getType()) {
    case JAVA:
      javaHandler.handle(request);
      return true;
    case NATIVE:
      nativeHandler.handle(request);
      return true;
    // Any other type is left unhandled, and false tells the caller that no handler took the
    // request.
    default:
      return false;
    }
  }

}
