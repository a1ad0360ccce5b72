/*
 * Builds a crash ID from a 10-byte array and part of a hash of the installation ID. The array
 * holds the current time, a sequence number shared by all instances through a static counter, and
 * the process ID. The ID is fixed at construction and returned by toString.
 */
package com.crashlytics.android.core;

import android.os.Process;
import app.timing.AppDataProvider;
import app.timing.IoUtils;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Crash ID
 */
class UuidGenerator {

  private static final AtomicLong counter = new AtomicLong(0);
  /**
   * Per instance, so each generator keeps returning its own ID from toString.
   */
  private final String crashId;

  public UuidGenerator(AppDataProvider apDataProvider) {
    // 4 bytes seconds, 2 bytes milliseconds, 2 bytes sequence, 2 bytes process id
    byte[] x = new byte[Integer.SIZE / Byte.SIZE + Short.SIZE / Byte.SIZE * 3];
    setTimestamp(x);
    setSequence(x);
    setProcessId(x);
    String installHash = IoUtils.hash(apDataProvider.getInstallationId());
    String firstPart = IoUtils.hexify(x);
    // Splits the hex form of the array into groups of 12, 4 and 4 characters, appends the first 12
    // characters of the install hash, then upper-cases everything.
    crashId = String
        .format(Locale.US, "%s-%s-%s-%s", firstPart.substring(0, 12),
            firstPart.substring(12, 16),
            firstPart.subSequence(16, 20),
            installHash.substring(0, 12)).toUpperCase(Locale.US);
  }

  private void setProcessId(byte[] x) {
    // Only the low 16 bits of the pid are kept, so pid 70000 is stored as 4464.
    byte[] pidBytes = toShortBytes(Integer.valueOf(Process.myPid()).shortValue());
    x[8] = pidBytes[0];
    x[9] = pidBytes[1];
  }

  private static byte[] toIntBytes(long value) {
    ByteBuffer buffer = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);
    buffer.putInt((int) value);
    buffer.order(ByteOrder.BIG_ENDIAN);
    ((Buffer) buffer).position(0);
    return buffer.array();
  }

  private void setTimestamp(byte[] x) {
    long timeInMilis = new Date().getTime();
    // For 1234567 ms since the epoch this gives 1234 seconds and 567 milliseconds; toIntBytes then
    // casts the seconds to int.
    long seconds = timeInMilis / 1000;
    long miliSeconds = timeInMilis % 1000;
    byte[] secBytes = toIntBytes(seconds);
    x[0] = secBytes[0];
    x[1] = secBytes[1];
    x[2] = secBytes[2];
    x[3] = secBytes[3];
    byte[] milisBytes = toShortBytes(miliSeconds);
    x[4] = milisBytes[0];
    x[5] = milisBytes[1];
  }

  private void setSequence(byte[] x) {
    long count = counter.incrementAndGet();
    // The cast to short keeps only the low 16 bits of the count, so the stored sequence wraps
    // after 65535.
    byte[] countBytes = toShortBytes(count);
    x[6] = countBytes[0];
    x[7] = countBytes[1];
  }

  private static byte[] toShortBytes(long value) {
    ByteBuffer buffer = ByteBuffer.allocate(Short.SIZE / Byte.SIZE);
    buffer.putShort((short) value);
    buffer.order(ByteOrder.BIG_ENDIAN);
    ((Buffer) buffer).position(0);
    return buffer.array();
  }

  @Override
  public String toString() {
    return crashId;
  }
}
