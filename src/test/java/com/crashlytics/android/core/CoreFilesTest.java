/*
 * Checks crash-file encoding and small file helpers on the plain JVM. A small wire-format reader
 * (fields, varint, field, text) walks the bytes that an encoder call leaves in out, so tests can
 * assert field numbers, values and nesting; fields fails whenever a length prefix disagrees with
 * the bytes that follow. Other tests cover raw CodedOutputStream bytes and size sums, repeated
 * stack-frame trimming, the marker file and text file reading.
 */
package com.crashlytics.android.core;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CoreFilesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Holds the encoded bytes that every parsing helper reads; each encoding test assigns it
     * before calling fields.
     */
    private byte[] out;

    /** Reads the fields of one message in out[from, to); fails if a field does not end inside it. */
    private List<long[]> fields(long[] range) {
        // Each entry is {field number, varint value, payload start, payload end}, with the bounds
        // indexing into out; callers pass {0, 0, 0, out.length} to read the whole buffer.
        List<long[]> result = new ArrayList<>();
        int pos = (int) range[2];
        int end = (int) range[3];
        while (pos < end) {
            long[] tag = varint(pos);
            pos = (int) tag[1];
            // The low three bits of the tag give the wire type and the rest give the field number;
            // for example, tag 10 means field 1 with wire type 2.
            int wire = (int) (tag[0] & 7);
            long[] f = {tag[0] >>> 3, 0, pos, pos};
            if (wire == 0) {
                long[] v = varint(pos);
                f[1] = v[0];
                pos = (int) v[1];
            } else if (wire == 2) {
                long[] len = varint(pos);
                f[2] = len[1];
                pos = (int) (len[1] + len[0]);
            } else {
                // Only varint, length-delimited and fixed32 types are expected; a fixed32 field
                // skips its 4 bytes.
                assertEquals(5, wire);
                pos += 4;
            }
            f[3] = pos;
            // A field running past its parent's end means a length written by the encoder was too
            // small.
            assertTrue("field runs past its message", pos <= end);
            result.add(f);
        }
        // The last field must end exactly at the message end, which catches a declared length that
        // is too large.
        assertEquals(end, pos);
        return result;
    }

    private long[] varint(int pos) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            // Each byte adds 7 bits, least significant group first, and a byte with its high bit
            // clear (non-negative as a signed byte) ends the number; 300 needs two bytes.
            byte b = out[pos++];
            value |= (long) (b & 0x7f) << shift;
            if (b >= 0) return new long[]{value, pos};
        }
    }

    private long[] field(List<long[]> fields, int number) {
        for (long[] f : fields) if (f[0] == number) return f;
        return null;
    }

    private String text(long[] f) {
        // Decodes a length-delimited payload as UTF-8.
        return new String(out, (int) f[2], (int) (f[3] - f[2]), StandardCharsets.UTF_8);
    }

    private static List<Long> numbers(List<long[]> fields) {
        List<Long> n = new ArrayList<>();
        for (long[] f : fields) n.add(f[0]);
        return n;
    }

    private List<long[]> writeCrash(Throwable crash) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream output = CodedOutputStream.newInstance(bytes);
        ThrowableData data = new ThrowableData(crash, new RepeatedFrameTrimmer(1));
        Thread other = new Thread("worker");
        // The log stub returns fixed bytes, which the test expects to find inside the event's
        // field 6.
        LogStore log = new LogStore() {
            public ByteString getLogAsBytes() { return ByteString.fromString("log line"); }
            public byte[] getBytes() { return null; }
            public void flush() { }
            public void logEvent(long timestamp, String message) { }
            public void close() { }
        };
        SessionEventEncoder.writeEvent(output, 1234L, "crash", data, Thread.currentThread(),
                crash.getStackTrace(), new Thread[]{other}, Collections.singletonList(other.getStackTrace()),
                Collections.singletonMap("key", "value"), new LogFileStore(log), null, 1, "main", "SIG-SEGV",
                0.5f, 2, true, 1000L, 2000L);
        SessionEventEncoder.writeDevice(output, "arm64", "Pixel", "Google", "id", "model2", 8, null);
        SessionEventEncoder.writeOsInfo(output, "15", "AP3A", false);
        SessionEventEncoder.writeUserInfo(output, null, "name", null);
        output.flush();
        out = bytes.toByteArray();
        // Every top-level write produces one field here, so top holds one entry per writer call,
        // in call order.
        return fields(new long[]{0, 0, 0, out.length});
    }

    @Test
    public void encoderWritesCrashEventWhoseLengthsMatchWhatItWrote() throws IOException {
        Exception crash = new IllegalStateException("boom", new IOException("disk"));
        List<long[]> top = writeCrash(crash);
        // Event, device, OS and user data come out as fields 10, 7, 8 and 6, in the order they
        // were written.
        assertEquals(Arrays.asList(10L, 7L, 8L, 6L), numbers(top));

        List<long[]> event = fields(top.get(0));
        // Field 1 carries the timestamp 1234 passed to writeEvent.
        assertEquals(Arrays.asList(1L, 2L, 3L, 5L, 6L), numbers(event));
        assertEquals(1234L, event.get(0)[1]);
        assertEquals("log line", text(field(fields(field(event, 6)), 1)));
        List<long[]> details = fields(field(event, 3));
        List<long[]> execution = fields(field(details, 1));
        // Field 1 appears twice, once for each thread, and the second entry is the extra "worker"
        // thread.
        assertEquals(Arrays.asList(1L, 1L, 2L, 3L, 4L), numbers(execution));
        assertEquals("worker", text(field(fields(execution.get(1)), 1)));
        List<long[]> exception = fields(field(execution, 2));
        assertEquals(IllegalStateException.class.getName(), text(field(exception, 1)));
        assertEquals("boom", text(field(exception, 3)));
        assertNotNull(field(exception, 4));
        List<long[]> cause = fields(field(exception, 6));
        assertEquals(IOException.class.getName(), text(field(cause, 1)));
        // The signal passed in as "SIG-SEGV" is written as "SIGSEGV".
        assertEquals("SIGSEGV", text(field(fields(field(execution, 4)), 4)));
        // Parsing the remaining top-level messages checks only that their lengths are consistent.
        for (int i = 1; i < 4; i++) {
            fields(top.get(i));
        }
    }

    @Test
    public void encoderCountsCausesBeyondTheNestingLimit() throws IOException {
        Throwable crash = new RuntimeException("0");
        // Builds a chain of 10 exceptions, with "9" outermost and "0" innermost.
        for (int i = 1; i < 10; i++) {
            crash = new RuntimeException(Integer.toString(i), crash);
        }
        List<long[]> exception = fields(field(fields(field(fields(field(fields(writeCrash(crash).get(0)), 3)), 1)), 2));
        int depth = 1;
        while (field(exception, 6) != null) {
            exception = fields(field(exception, 6));
            depth++;
        }
        // Only 8 levels are nested; the deepest written level stores 2 in field 7, the 10 − 8
        // causes that were left out.
        assertEquals(8, depth);
        assertEquals(2L, field(exception, 7)[1]);
    }

    @Test
    public void encoderSkipsNullApplicationFields() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream output = CodedOutputStream.newInstance(bytes);
        // Null arguments are skipped, so the message holds only fields 3, 5, 6, 7, 10, 12 and 14.
        SessionEventEncoder.writeApplication(output, 2, null, -1, 10L, 20L, false, null, 1, null, "42");
        out = bytes.toByteArray();
        List<long[]> app = fields(fields(new long[]{0, 0, 0, out.length}).get(0));
        assertEquals(Arrays.asList(3L, 5L, 6L, 7L, 10L, 12L, 14L), numbers(app));
        // The -1 is written sign-extended across 64 bits, so reading the varint into a long gives
        // back -1.
        assertEquals(-1L, field(app, 5)[1]);
        assertEquals("42", text(field(app, 14)));
    }

    @Test
    public void codedOutputStreamWritesWireFormat() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream output = CodedOutputStream.newInstance(bytes);
        output.writeUInt32(1, 300);
        output.writeFixed32(2, 0x01020304);
        output.writeFloat(3, 1.0f);
        output.writeBool(4, true);
        output.writeBytes(5, ByteString.fromString("hi"));
        output.writeUInt64(6, 1L << 35);
        output.writeInt32(7, -1);
        output.flush();
        byte[] expected = {0x08, (byte) 0xAC, 0x02, 0x15, 0x04, 0x03, 0x02, 0x01, 0x1D, 0, 0, (byte) 0x80, 0x3F,
                0x20, 0x01, 0x2A, 0x02, 'h', 'i', 0x30, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, (byte) 0x80, 0x01,
                0x38, -1, -1, -1, -1, -1, -1, -1, -1, -1, 0x01};
        assertArrayEquals(expected, bytes.toByteArray());
        // Worked sizes: 300 needs two 7-bit groups plus the tag byte, 3; fixed32 and float are a
        // tag plus 4 bytes, 5, even for the value 0; bool is 2; "hi" is tag, length and 2 bytes,
        // 4; 1<<35 spans six groups plus the tag, 7; int32 -1 is sign-extended to ten bytes plus
        // the tag, 11.
        assertEquals(3 + 5 + 5 + 2 + 4 + 7 + 11, CodedOutputStream.computeUInt32Size(1, 300)
                + CodedOutputStream.computeFixed32Size(2, 0) + CodedOutputStream.computeFloatSize(3, 1.0f)
                + CodedOutputStream.computeBoolSize(4, true) + CodedOutputStream.computeBytesSize(5, ByteString.fromString("hi"))
                + CodedOutputStream.computeUInt64Size(6, 1L << 35) + CodedOutputStream.computeInt32Size(7, -1));
    }

    @Test
    public void trimmerCollapsesRepeatedCycleAndKeepsTraceWithoutRepeats() {
        StackTraceElement a = frame("a"), b = frame("b"), c = frame("c"), d = frame("d");
        RepeatedFrameTrimmer trimmer = new RepeatedFrameTrimmer(1);
        // With limit 1 the b, c cycle repeated three times collapses to a single copy.
        assertArrayEquals(new StackTraceElement[]{a, b, c, d},
                trimmer.trim(new StackTraceElement[]{a, b, c, b, c, b, c, d}));
        // With limit 2, two copies of the cycle remain.
        assertArrayEquals(new StackTraceElement[]{a, b, c, b, c, d},
                new RepeatedFrameTrimmer(2).trim(new StackTraceElement[]{a, b, c, b, c, b, c, d}));
        StackTraceElement[] plain = {a, b, c, d};
        // A trace without repeats is returned as the same array instance, not as a copy.
        assertSame(plain, trimmer.trim(plain));
    }

    private static StackTraceElement frame(String method) {
        return new StackTraceElement("Cls", method, "Cls.java", 10);
    }

    @Test
    public void markerFileIsCreatedFoundAndRemovedInCacheDir() {
        File cacheDir = tmp.getRoot();
        // The directory comes from a supplier, so the marker is resolved against it on each call.
        MarkerFile marker = new MarkerFile("crash_marker", () -> cacheDir);
        assertFalse(marker.exists());
        assertTrue(marker.create());
        assertTrue(new File(cacheDir, "crash_marker").exists());
        assertTrue(marker.exists());
        // create returns false when the marker already exists, and delete returns false when it is
        // already gone.
        assertFalse(marker.create());
        assertTrue(marker.delete());
        assertFalse(marker.exists());
        assertFalse(marker.delete());
    }

    @Test
    public void fileContentReaderReadsFileAsText() throws IOException {
        File file = tmp.newFile("log.txt");
        Files.write(file.toPath(), "first line\nsecond \u00e9".getBytes(StandardCharsets.UTF_8));
        // The file is read back as UTF-8 text, keeping the newline and the non-ASCII character.
        assertEquals("first line\nsecond \u00e9", new FileContentReader().read(file));
        try {
            // A file that does not exist makes read throw FileNotFoundException.
            new FileContentReader().read(new File(tmp.getRoot(), "missing"));
            fail();
        } catch (FileNotFoundException expected) {
        }
    }
}
