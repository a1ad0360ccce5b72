package com.crashlytics.android.core;

/**
 * Store for one session's log; the interface itself fixes no call order.
 */
interface ReportStore {
  ByteString getSessionFile();
  byte[] getBytes();
  void flush();
  void logEvent(long timestamp, String message);
  void close();
}
