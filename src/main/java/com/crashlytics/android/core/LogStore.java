/*
 * Records timestamped log messages and exposes the stored log as bytes.
 */
package com.crashlytics.android.core;

interface LogStore {
  ByteString getLogAsBytes();
  byte[] getBytes();
  void flush();
  void logEvent(long timestamp, String message);
  void close();
}
