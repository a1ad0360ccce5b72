/*
 * Encodes protobuf fields straight onto an OutputStream, with no buffering here; flush only passes
 * through. Each write method emits a tag combining field number and wire type, then the value. The
 * static compute*Size methods count the same bytes the writers emit, so a caller can measure a
 * message before writing its length prefix. Varints go out seven bits per byte, low group first,
 * with the high bit set on every byte but the last.
 */
package com.crashlytics.android.core;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes protobuf wire-format fields (tags, varints, length-delimited bytes, fixed32) to a stream,
 * with the matching static size computations used by the encoder's size pass.
 */
final class CodedOutputStream {
    private static final int WIRETYPE_VARINT = 0;
    static final int WIRETYPE_LENGTH_DELIMITED = 2;
    private static final int WIRETYPE_FIXED32 = 5;

    private final OutputStream output;

    private CodedOutputStream(OutputStream output) {
        this.output = output;
    }

    public static CodedOutputStream newInstance(OutputStream output) {
        return new CodedOutputStream(output);
    }

    public void flush() throws IOException {
        output.flush();
    }

    public void writeTag(int fieldNumber, int wireType) throws IOException {
        // Field 1 with wire type 2 gives (1 << 3) | 2 = 10, one byte; from field 16 upward the tag
        // needs two bytes.
        writeRawVarint32((fieldNumber << 3) | wireType);
    }

    public void writeRawVarint32(int value) throws IOException {
        // The int is treated as unsigned, so a negative value takes 5 bytes here.
        writeRawVarint64(value & 0xFFFFFFFFL);
    }

    private void writeRawVarint64(long value) throws IOException {
        // Example: 300 emits 0xAC (low seven bits 0x2C plus the continuation bit), then 0x02.
        while ((value & ~0x7FL) != 0) {
            output.write(((int) value & 0x7F) | 0x80);
            // Unsigned shift, so a negative long ends after ten bytes rather than looping forever.
            value >>>= 7;
        }
        output.write((int) value);
    }

    public void writeBytes(int fieldNumber, ByteString value) throws IOException {
        writeTag(fieldNumber, WIRETYPE_LENGTH_DELIMITED);
        // An empty ByteString writes the tag, one zero length byte and no payload.
        writeRawVarint32(value.size());
        byte[] bytes = new byte[value.size()];
        value.copyTo(bytes, 0, 0, bytes.length);
        output.write(bytes);
    }

    public void writeUInt64(int fieldNumber, long value) throws IOException {
        writeTag(fieldNumber, WIRETYPE_VARINT);
        writeRawVarint64(value);
    }

    public void writeUInt32(int fieldNumber, int value) throws IOException {
        writeTag(fieldNumber, WIRETYPE_VARINT);
        writeRawVarint32(value);
    }

    public void writeInt32(int fieldNumber, int value) throws IOException {
        writeTag(fieldNumber, WIRETYPE_VARINT);
        // A negative int32 is sign-extended to 64 bits and takes 10 bytes.
        writeRawVarint64(value);
    }

    public void writeBool(int fieldNumber, boolean value) throws IOException {
        writeTag(fieldNumber, WIRETYPE_VARINT);
        // One byte, 0 or 1, which is also a valid one-byte varint; computeBoolSize counts it as 1.
        output.write(value ? 1 : 0);
    }

    public void writeFloat(int fieldNumber, float value) throws IOException {
        writeFixed32(fieldNumber, Float.floatToRawIntBits(value));
    }

    public void writeFixed32(int fieldNumber, int value) throws IOException {
        writeTag(fieldNumber, WIRETYPE_FIXED32);
        // Little-endian, as the wire format requires.
        output.write(value & 0xFF);
        // >> copies the sign bit into the high bits, but & 0xFF keeps only the wanted byte.
        output.write((value >> 8) & 0xFF);
        output.write((value >> 16) & 0xFF);
        output.write((value >> 24) & 0xFF);
    }

    public static int computeTagSize(int fieldNumber) {
        // The wire type fills the three low bits, which are zero here, so it never changes the
        // byte count and can be left out.
        return computeRawVarint32Size(fieldNumber << 3);
    }

    public static int computeRawVarint32Size(int value) {
        return computeRawVarint64Size(value & 0xFFFFFFFFL);
    }

    private static int computeRawVarint64Size(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            value >>>= 7;
            size++;
        }
        return size;
    }

    public static int computeBytesSize(int fieldNumber, ByteString value) {
        return computeTagSize(fieldNumber) + computeRawVarint32Size(value.size()) + value.size();
    }

    public static int computeUInt64Size(int fieldNumber, long value) {
        return computeTagSize(fieldNumber) + computeRawVarint64Size(value);
    }

    public static int computeUInt32Size(int fieldNumber, int value) {
        return computeTagSize(fieldNumber) + computeRawVarint32Size(value);
    }

    public static int computeInt32Size(int fieldNumber, int value) {
        // Sized on the sign-extended value to match writeInt32: -1 costs the tag plus 10 bytes.
        return computeTagSize(fieldNumber) + computeRawVarint64Size(value);
    }

    public static int computeBoolSize(int fieldNumber, boolean value) {
        return computeTagSize(fieldNumber) + 1;
    }

    public static int computeFloatSize(int fieldNumber, float value) {
        // The value is ignored because a float always takes four bytes after the tag.
        return computeFixed32Size(fieldNumber, 0);
    }

    public static int computeFixed32Size(int fieldNumber, int value) {
        return computeTagSize(fieldNumber) + 4;
    }
}
