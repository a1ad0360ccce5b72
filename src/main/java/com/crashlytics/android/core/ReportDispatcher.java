package com.crashlytics.android.core;

class ReportDispatcher implements EventHandler {

  private final JavaReportHandler javaHandler;

  private final NativeReportHandler nativeHandler;

  public ReportDispatcher(JavaReportHandler _javaHandler, NativeReportHandler _nativeHandler) {
    this.javaHandler = _javaHandler;
    this.nativeHandler = _nativeHandler;
  }

  /* @see com.crashlytics.android.core.EventHandler#handle(com.crashlytics.android.core.AppSettings) */
  @Override
  public boolean handle(AppSettings settings) {
    // Types other than JAVA and NATIVE return false, which tells the caller the report was not
    // handled.
    switch (settings.report.getType()) {
    case JAVA:
      javaHandler.handle(settings);
      return true;
    case NATIVE:
      nativeHandler.handle(settings);
      return true;
    default:
      return false;
    }
  }

}
