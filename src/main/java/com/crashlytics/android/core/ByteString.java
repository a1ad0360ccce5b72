/*
 * Holds a byte sequence built from a UTF-8 encoded string or from a copied slice of an array, and
 * never written to after construction. Callers read it back as a stream, by copying a range out,
 * or by its size. Instances compare by content, and the hash is cached after first use.
 */
package com.crashlytics.android.core;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

final class ByteString {
  private final byte[] bytes;
  private volatile int hash = 0;

  static {
    new ByteString(new byte[0]);
  }

  /**
   * Keeps the given array without copying it, so factories must pass an array that nothing else
   * writes to.
   */
  private ByteString(byte[] bytes) {
    this.bytes = bytes;
  }

  public static ByteString fromString(String value) {
    try {
      return new ByteString(value.getBytes("UTF-8"));
    } catch (UnsupportedEncodingException e) {
      // should never happen
      throw new RuntimeException("UTF-8 not supported.", e);
    }
  }
  
  /**
   * Copies exactly size bytes starting at offset, so later writes to array do not affect the
   * result.
   */
  public static ByteString copyFrom(byte[] array, int offset, int size) {
    byte[] arrayCopy = new byte[size];
    System.arraycopy(array, offset, arrayCopy, 0, size);
    return new ByteString(arrayCopy);
  }

  public InputStream newInputStream() {
    return new ByteArrayInputStream(bytes);
  }

  public void copyTo(byte[] target, int sourceOffset, int targetOffset,
      int count) {
    // Ranges are not checked here; System.arraycopy throws if either offset plus count goes past
    // the end of its array.
    System.arraycopy(bytes, sourceOffset, target, targetOffset, count);
  }

  @Override
  public boolean equals(Object value) {
    if (value == this) {
      return true;
    } else if (!(value instanceof ByteString)) {
      return false;
    }

    ByteString other = (ByteString) value;
    final byte[] thisBytes = this.bytes;
    final byte[] otherBytes = other.bytes;
    final int thisSize = thisBytes.length;
    final int otherSize = otherBytes.length;
    if (thisSize != otherSize) {
      return false;
    }
    for (int i = 0; i < thisSize; i++) {
      if (thisBytes[i] != otherBytes[i]) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    int h = hash;
    // 0 marks a hash that has not been computed yet; a computed 0 is stored as 1
    if (h == 0) {
      final byte[] bytes = this.bytes;
      final int n = bytes.length;
      // The hash starts from the length and folds in each signed byte: for bytes {1, 2}, h goes 2,
      // then 63, then 1955.
      h = n;
      for (int i = 0; i < n; i++) {
        h = h * 31 + bytes[i];
      }

      if (h == 0) {
        h = 1;
      }

      hash = h;
    }

    return h;
  }

  public int size() {
    return bytes.length;
  }
}
