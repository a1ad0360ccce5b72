/*
 * Serializes crash-session records (application, event, device, OS, user and binary-image data)
 * into a CodedOutputStream as nested, length-delimited messages. Most public write* methods emit
 * an outer tag, then a length prefix from the matching private sizeOf* method, then the fields in
 * order. Nested messages repeat that pattern: event, then details, then execution, then threads,
 * exceptions and frames. Because the prefix is computed apart from the bytes written, any field
 * added, removed or made conditional in a writer must change the same way in its sizeOf*
 * counterpart, or readers misparse the stream. writeEvent also consumes the log store it is given.
 */
package com.crashlytics.android.core;

import android.app.ActivityManager.RunningAppProcessInfo;

import io.fabric.sdk.android.Fabric;
import app.timing.AppDataProvider.InfoKey;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

// Writes session data as length-delimited protobuf messages; each sizeOf* matches the bytes of its write* counterpart.
class SessionEventEncoder {
    /**
     * Written as field 8 of the device message whenever a unity version is supplied; shared by
     * sizeOfDevice and writeDevice so both passes count the same bytes.
     */
    private static final ByteString unityString;
    /**
     * Fills fields 1 and 2 of the constant sub-message that writeExecution writes under tag 3 and
     * placeholderSize measures.
     */
    private static final ByteString zeroString;

    static {
        zeroString = ByteString.fromString("0");
        unityString = ByteString.fromString("Unity");
    }

    SessionEventEncoder() {

    }

    /**
     * Sizes the constant sub-message under tag 3 of the execution message: two copies of
     * zeroString and a zero uint64. None of its inputs vary, so the result is the same on every
     * call and must keep matching the literal writes in writeExecution.
     */
    private static int placeholderSize() {
        int size = 0;
        size += CodedOutputStream.computeBytesSize(1, zeroString);
        size += CodedOutputStream.computeBytesSize(2, zeroString);
        return size + CodedOutputStream.computeUInt64Size(3, 0);
    }

    /**
     * Sums the application fields in the same order and with the same null checks as
     * writeApplication; version, buildId and versionCode add nothing when null. Each custom
     * attribute is a nested message, so it costs its tag, a varint length and its body: a 10-byte
     * body under field 11 adds 1 + 1 + 10 = 12 bytes.
     */
    private static int sizeOfApplication(int platform, ByteString version, int processImportant, long residentMemory, long diskUsed, boolean multiProcess, Map<InfoKey, String> customAttributes, int orientation, ByteString buildId, ByteString versionCode) {
        int size = 0;
        size += CodedOutputStream.computeUInt32Size(3, platform);
        size += version == null ? 0 : CodedOutputStream.computeBytesSize(4, version);
        size += CodedOutputStream.computeInt32Size(5, processImportant);
        size += CodedOutputStream.computeUInt64Size(6, residentMemory);
        size += CodedOutputStream.computeUInt64Size(7, diskUsed);
        size += CodedOutputStream.computeBoolSize(10, multiProcess);
        if (customAttributes != null) {
            for (Entry<InfoKey, String> customAttribute : customAttributes.entrySet()) {
                int attributeSize = sizeOfCustomAttribute(customAttribute.getKey(), customAttribute.getValue());
                size += (CodedOutputStream.computeTagSize(11) + CodedOutputStream.computeRawVarint32Size(attributeSize)) + attributeSize;
            }
        }
        size += CodedOutputStream.computeInt32Size(12, orientation);
        size += buildId == null ? 0 : CodedOutputStream.computeBytesSize(13, buildId);
        return size + (versionCode == null ? 0 : CodedOutputStream.computeBytesSize(14, versionCode));
    }

    /**
     * Mirrors writeEvent: timestamp, type, then the details message (tag 3), the device-state
     * message (tag 5) and, only when log bytes exist, the log wrapper (tag 6). Each nested body is
     * sized first so its varint length can be counted; a 200-byte body needs a 2-byte length, so
     * it adds 1 + 2 + 200 = 203.
     */
    private static int sizeOfEvent(long timestamp, String type, ThrowableData ex, Thread exceptionThread, StackTraceElement[] exceptionStack, Thread[] allThreads, List<StackTraceElement[]> allStacks, int maxDepth, Map<String, String> customAttributes, RunningAppProcessInfo procInfo, int orientation, ByteString eventThreadName, ByteString eventExceptionName, Float mat, int batteryVelocity, boolean features, long totalRam, long diskUsed, ByteString log) {
        int size = 0;
        size += CodedOutputStream.computeUInt64Size(1, timestamp);
        size += CodedOutputStream.computeBytesSize(2, ByteString.fromString(type));
        int eventSize = sizeOfEventDetails(ex, exceptionThread, exceptionStack, allThreads, allStacks, maxDepth, eventThreadName, eventExceptionName, customAttributes, procInfo, orientation);
        size += (CodedOutputStream.computeTagSize(3) + CodedOutputStream.computeRawVarint32Size(eventSize)) + eventSize;
        int deviceSize = sizeOfDeviceState(mat, batteryVelocity, features, orientation, totalRam, diskUsed);
        size += (CodedOutputStream.computeTagSize(5) + CodedOutputStream.computeRawVarint32Size(deviceSize)) + deviceSize;
        // No log means no tag 6 at all, matching writeLogs, which writes nothing for null.
        if (log == null) {
            return size;
        }
        int logSize = sizeOfWrappedString(log);
        return size + ((CodedOutputStream.computeTagSize(6) + CodedOutputStream.computeRawVarint32Size(logSize)) + logSize);
    }

    /**
     * Body size of a message holding a single bytes field 1; used for the log wrapper under tag 6.
     */
    private static int sizeOfWrappedString(ByteString stringBytes) {
        return CodedOutputStream.computeBytesSize(1, stringBytes);
    }

    /**
     * Sizes the signal sub-message: two uint64 fields that are always zero, the thread name, and
     * the code only when it is non-null. A zero uint64 field is still written, costing a tag byte
     * plus one varint byte.
     */
    private static int sizeOfSignal(ByteString name, ByteString code) {
        int size = 0;
        size += CodedOutputStream.computeUInt64Size(1, 0);
        size += CodedOutputStream.computeUInt64Size(2, 0);
        size += CodedOutputStream.computeBytesSize(3, name);
        if (code != null) {
            size += CodedOutputStream.computeBytesSize(4, code);
        }
        return size;
    }

    /**
     * Counts fields in the order writeDevice writes them: arch, manufacturer, codeName, the model
     * wrapped in its own message under tag 5, id, the two unity fields only when unityVersion is
     * non-null, then cores. Fields 4 and 7 are never emitted.
     */
    private static int sizeOfDevice(ByteString arch, ByteString model, ByteString manufacturer, ByteString codeName, ByteString id, int cores, ByteString unityVersion) {
        int size = 0;
        size += CodedOutputStream.computeBytesSize(1, arch);
        size += CodedOutputStream.computeBytesSize(2, manufacturer);
        size += CodedOutputStream.computeBytesSize(3, codeName);
        // The model is a nested message, so its body is sized first and then prefixed with its tag
        // and varint length.
        int modelSize = sizeOfStringField(model);
        size += (CodedOutputStream.computeTagSize(5) + CodedOutputStream.computeRawVarint32Size(modelSize)) + modelSize;
        size += CodedOutputStream.computeBytesSize(6, id);
        if (unityVersion != null) {
            size += CodedOutputStream.computeBytesSize(8, unityString);
            size += CodedOutputStream.computeBytesSize(9, unityVersion);
        }
        return size + CodedOutputStream.computeUInt32Size(10, cores);
    }

    /**
     * Field 1 is the constant 3, costing a tag byte and one varint byte; the two strings and the
     * boolean follow as writeOsInfo writes them, with its buildVersion arriving here as codeName.
     */
    private static int sizeOfOsInfo(ByteString version, ByteString codeName, boolean mat) {
        int size = 0;
        size += CodedOutputStream.computeUInt32Size(1, 3);
        size += CodedOutputStream.computeBytesSize(2, version);
        size += CodedOutputStream.computeBytesSize(3, codeName);
        return size + CodedOutputStream.computeBoolSize(4, mat);
    }

    /**
     * Recursive: sums the name, the optional message, each stack frame as a nested tag-4 message,
     * then either the nested cause under tag 6 or, once depth reaches maxDepth, an int32 count of
     * the remaining causes under tag 7. The depth rule must stay identical to writeException,
     * since each level's length prefix includes every deeper level.
     */
    private static int sizeOfException(ThrowableData ex, int depth, int maxDepth) {
        int size = 0;
        size += CodedOutputStream.computeBytesSize(1, ByteString.fromString(ex.name));
        String reason = ex.message;
        if (reason != null) {
            size += CodedOutputStream.computeBytesSize(3, ByteString.fromString(reason));
        }
        // Frames of an exception are all sized as crashed frames, as writeException writes them.
        for (StackTraceElement sf : ex.stackTrace) {
            int frameSize = sizeOfFrame(sf, true);
            size += (CodedOutputStream.computeTagSize(4) + CodedOutputStream.computeRawVarint32Size(frameSize)) + frameSize;
        }
        ThrowableData cause = ex.cause;
        if (cause != null) {
            // Cause chains nest only while the depth is below maxDepth; from writeEvent, maxDepth
            // is 8 and the top exception is depth 1. A chain of 10 throwables nests 8, and the 2
            // deepest are only counted in field 7.
            if (depth < maxDepth) {
                int causeSize = sizeOfException(cause, depth + 1, maxDepth);
                size += (CodedOutputStream.computeTagSize(6) + CodedOutputStream.computeRawVarint32Size(causeSize)) + causeSize;
            } else {
                int overflow = 0;
                while (cause != null) {
                    cause = cause.cause;
                    overflow++;
                }
                size += CodedOutputStream.computeInt32Size(7, overflow);
            }
        }
        return size;
    }

    /**
     * Sizes the execution message: the crashing thread first with importance 4 and its frames
     * marked crashed, then every other thread with importance 0, then the exception, the constant
     * sub-message and the signal. allStacks is read by index, so it needs at least
     * allThreads.length entries, paired with the threads by position.
     */
    private static int sizeOfExecution(ThrowableData ex, Thread exceptionThread, StackTraceElement[] exceptionStack, Thread[] allThreads, List<StackTraceElement[]> allStacks, int maxDepth, ByteString eventThreadName, ByteString eventExceptionName) {
        int size = 0;
        int threadSize = sizeOfThread(exceptionThread, exceptionStack, 4, true);
        size += (CodedOutputStream.computeTagSize(1) + CodedOutputStream.computeRawVarint32Size(threadSize)) + threadSize;
        for (int i = 0; i < allThreads.length; i++) {
            threadSize = sizeOfThread(allThreads[i], allStacks.get(i), 0, false);
            size += (CodedOutputStream.computeTagSize(1) + CodedOutputStream.computeRawVarint32Size(threadSize)) + threadSize;
        }
        // Depth starts at 1 and maxDepth is the nesting limit, so these arguments
        // must match writeExecution's call to writeException.
        int exceptionSize = sizeOfException(ex, 1, maxDepth);
        size += (CodedOutputStream.computeTagSize(2) + CodedOutputStream.computeRawVarint32Size(exceptionSize)) + exceptionSize;
        int placeholderSize = placeholderSize();
        size += (CodedOutputStream.computeTagSize(3) + CodedOutputStream.computeRawVarint32Size(placeholderSize)) + placeholderSize;
        int signalSize = sizeOfSignal(eventThreadName, eventExceptionName);
        return size + ((CodedOutputStream.computeTagSize(3) + CodedOutputStream.computeRawVarint32Size(signalSize)) + signalSize);
    }

    /**
     * Sizes the execution (tag 1), one nested tag-2 message per custom attribute, the foreground
     * flag and the orientation. An empty or null attribute map adds nothing, which agrees with
     * writeEventDetails skipping writeAttributes in both cases.
     */
    private static int sizeOfEventDetails(ThrowableData ex, Thread exceptionThread, StackTraceElement[] exceptionStack, Thread[] allThreads, List<StackTraceElement[]> allStacks, int maxDepth, ByteString eventThreadName, ByteString eventExceptionName, Map<String, String> customAttributes, RunningAppProcessInfo procInfo, int orientation) {
        int size = 0;
        int executionSize = sizeOfExecution(ex, exceptionThread, exceptionStack, allThreads, allStacks, maxDepth, eventThreadName, eventExceptionName);
        size += (CodedOutputStream.computeTagSize(1) + CodedOutputStream.computeRawVarint32Size(executionSize)) + executionSize;
        if (customAttributes != null) {
            for (Entry<String, String> entry : customAttributes.entrySet()) {
                int attributeSize = sizeOfAttribute(entry.getKey(), entry.getValue());
                size += (CodedOutputStream.computeTagSize(2) + CodedOutputStream.computeRawVarint32Size(attributeSize)) + attributeSize;
            }
        }
        if (procInfo != null) {
            // The flag is true when the process is not in the foreground. Without process info
            // the field is left out.
            size += CodedOutputStream.computeBoolSize(3, procInfo.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        }
        return size + CodedOutputStream.computeInt32Size(4, orientation);
    }

    /**
     * Body of one application custom attribute: the key's numeric id as uint32 field 1 and the
     * value as bytes field 2.
     */
    private static int sizeOfCustomAttribute(InfoKey key, String value) {
        return CodedOutputStream.computeUInt32Size(1, key.id) + CodedOutputStream.computeBytesSize(2, ByteString.fromString(value));
    }

    /**
     * Only the float field is optional, costing a tag byte plus 4 fixed bytes when mat is
     * non-null. batteryVelocity is fixed32, so it always costs 5 bytes whatever its value, while
     * the uint64 ram and disk fields grow with magnitude: 1,000,000 needs a 3-byte varint, 4 bytes
     * with its tag.
     */
    private static int sizeOfDeviceState(Float mat, int batteryVelocity, boolean inBackground, int orientation, long ram, long diskUsed) {
        int size = 0;
        if (mat != null) {
            size = 0 + CodedOutputStream.computeFloatSize(1, mat.floatValue());
        }
        return ((((((size + CodedOutputStream.computeFixed32Size(2, batteryVelocity)) + CodedOutputStream.computeBoolSize(3, inBackground)) + CodedOutputStream.computeInt32Size(4, orientation)) + CodedOutputStream.computeUInt64Size(5, ram)) + CodedOutputStream.computeUInt64Size(6, diskUsed)) + 0) + 0;
    }

    private static int sizeOfFrame(StackTraceElement frame, boolean isCrashedFrame) {
        int size = 0;
        int pc;
        if (frame.isNativeMethod()) {
            pc = Math.max(frame.getLineNumber(), 0);
        } else {
            pc = 0;
        }
        size = (((((size + CodedOutputStream.computeUInt64Size(1, pc)) + CodedOutputStream.computeBytesSize(2, ByteString.fromString(frame.getClassName() + "." + frame.getMethodName()))) + 0) + (frame.getFileName() != null ? CodedOutputStream.computeBytesSize(3, ByteString.fromString(frame.getFileName())) : 0)) + (frame.isNativeMethod() ? 0 : frame.getLineNumber() > 0 ? CodedOutputStream.computeUInt64Size(4, frame.getLineNumber()) : 0)) + CodedOutputStream.computeInt32Size(5, isCrashedFrame ? 2 : 0);
        return size + 0;
    }

    /**
     * A null value is sized as the empty string, as writeAttributes writes it; an empty bytes
     * field still costs a tag byte and a zero length byte.
     */
    private static int sizeOfAttribute(String key, String value) {
        int size = 0;
        size += CodedOutputStream.computeBytesSize(1, ByteString.fromString(key));
        ByteString valueBytes = ByteString.fromString(value == null ? "" : value);
        return size += CodedOutputStream.computeBytesSize(2, valueBytes);
    }

    /**
     * Sums the thread name, the importance chosen by the caller, then each stack frame as a nested
     * tag-3 message; the exceptionThread flag is passed on so every frame of the crashing thread
     * is sized as crashed.
     */
    private static int sizeOfThread(Thread thread, StackTraceElement[] stack, int eventThreadImportance, boolean exceptionThread) {
        int size = CodedOutputStream.computeBytesSize(1, ByteString.fromString(thread.getName())) + CodedOutputStream.computeInt32Size(2, eventThreadImportance);
        for (StackTraceElement frame : stack) {
            int frameSize = sizeOfFrame(frame, exceptionThread);
            size += (CodedOutputStream.computeTagSize(3) + CodedOutputStream.computeRawVarint32Size(frameSize)) + frameSize;
        }
        return size;
    }

    /**
     * Keeps null as null so callers can skip optional fields with the same check in both the size
     * pass and the write pass.
     */
    private static ByteString toNullableByteString(String raw) {
        return raw == null ? null : ByteString.fromString(raw);
    }

    /**
     * Writes one frame as a nested message under the given tag (4 inside exceptions, 3 inside
     * threads); the body length comes from sizeOfFrame before any field is written, and the
     * conditions below repeat those in sizeOfFrame.
     */
    private static void writeFrame(CodedOutputStream output, int tag, StackTraceElement frame, boolean isCrashedFrame) throws IOException {
        output.writeTag(tag, CodedOutputStream.WIRETYPE_LENGTH_DELIMITED);
        output.writeRawVarint32(sizeOfFrame(frame, isCrashedFrame));
        output.writeUInt64(1, frame.isNativeMethod() ? Math.max(frame.getLineNumber(), 0) : 0);
        output.writeBytes(2, ByteString.fromString(frame.getClassName() + "." + frame.getMethodName()));
        if (frame.getFileName() != null) {
            output.writeBytes(3, ByteString.fromString(frame.getFileName()));
        }
        // Native frames never carry field 4; their line number already went into field 1.
        if (!frame.isNativeMethod() && frame.getLineNumber() > 0) {
            output.writeUInt64(4, frame.getLineNumber());
        }
        // Encodes to one byte, the same as the 2 counted in sizeOfFrame.
        output.writeInt32(5, isCrashedFrame ? 4 : 0);
    }

    /**
     * Writes the application message under tag 9. Strings are converted once up front so the null
     * checks here and in sizeOfApplication test the same objects. The custom attribute map is
     * walked twice, once to size and once to write, so its contents must not change between the
     * two passes.
     */
    public static void writeApplication(CodedOutputStream output, int platform, String version, int processImportant, long residentMemory, long diskUsed, boolean multiProcess, Map<InfoKey, String> customAttributes, int orientation, String buildId, String versionCode) throws IOException {
        ByteString versionBytes = toNullableByteString(version);
        ByteString versionCodeBytes = toNullableByteString(versionCode);
        ByteString buildIdBytes = toNullableByteString(buildId);
        output.writeTag(9, CodedOutputStream.WIRETYPE_LENGTH_DELIMITED);
        output.writeRawVarint32(sizeOfApplication(platform, versionBytes, processImportant, residentMemory, diskUsed, multiProcess, customAttributes, orientation, buildIdBytes, versionCodeBytes));
        output.writeUInt32(3, platform);
        // Null fields are skipped here as in sizeOfApplication, so the length prefix matches.
        if (versionBytes != null) {
            output.writeBytes(4, versionBytes);
        }
        output.writeInt32(5, processImportant);
        output.writeUInt64(6, residentMemory);
        output.writeUInt64(7, diskUsed);
        output.writeBool(10, multiProcess);
        if (customAttributes != null) {
            for (Entry<InfoKey, String> customAttribute : customAttributes.entrySet()) {
                output.writeTag(11, CodedOutputStream.WIRETYPE_LENGTH_DELIMITED);
                output.writeRawVarint32(sizeOfCustomAttribute(customAttribute.getKey(), customAttribute.getValue()));
                output.writeUInt32(1, customAttribute.getKey().id);
                output.writeBytes(2, ByteString.fromString(customAttribute.getValue()));
            }
        }
        output.writeInt32(12, orientation);
        if (buildIdBytes != null) {
            output.writeBytes(13, buildIdBytes);
        }
        if (versionCodeBytes != null) {
            output.writeBytes(14, versionCodeBytes);
        }
    }

    /**
     * Writes the event message under tag 10 with a fixed maxDepth of 8 for exception cause
     * nesting. The log is read once and the store is cleared before anything is written, so the
     * log is consumed even if a later write throws; a null log only produces a debug message and
     * drops field 6. A copy of eventExceptionName with every hyphen removed, such as "a-b"
     * becoming "ab", becomes the signal code; null leaves the code out.
     */
    public static void writeEvent(CodedOutputStream output, long timestamp, String type, ThrowableData ex, Thread exceptionThread, StackTraceElement[] exceptionStack, Thread[] allThreads, List<StackTraceElement[]> allStacks, Map<String, String> customAttributes, LogFileStore logFileStore, RunningAppProcessInfo procInfo, int orientation, String eventThreadName, String eventExceptionName, Float mat, int batteryVelocity, boolean features, long totalRam, long diskUsed) throws IOException {
        ByteString nameBytes = ByteString.fromString(eventThreadName);
        ByteString codeBytes = eventExceptionName == null ? null : ByteString.fromString(eventExceptionName.replace("-", ""));
        ByteString logBytes = logFileStore.getLogAsBytes();
        if (logBytes == null) {
            Fabric.getLogger().d("CrashlyticsCore", "No log data to include with this event.");
        }
        logFileStore.clear();
        output.writeTag(10, CodedOutputStream.WIRETYPE_LENGTH_DELIMITED);
        // The size pass must receive the same arguments as the nested writes below, including the
        // 8, or the prefix disagrees with the bytes that follow.
        output.writeRawVarint32(sizeOfEvent(timestamp, type, ex, exceptionThread, exceptionStack, allThreads, allStacks, 8, customAttributes, procInfo, orientation, nameBytes, codeBytes, mat, batteryVelocity, features, totalRam, diskUsed, logBytes));
        output.writeUInt64(1, timestamp);
        output.writeBytes(2, ByteString.fromString(type));
        // Details, device state and log are written in the order sizeOfEvent counts them, under
        // tags 3, 5 and 6.
        writeEventDetails(output, ex, exceptionThread, exceptionStack, allThreads, allStacks, 8, nameBytes, codeBytes, customAttributes, procInfo, orientation);
        writeDeviceState(output, mat, batteryVelocity, features, orientation, totalRam, diskUsed);
        writeLogs(output, logBytes);
    }

    /**
     * Wraps the log bytes in a one-field message under tag 6; nothing is written when there is no
     * log, and sizeOfEvent leaves that case out as well.
     */
    private static void writeLogs(CodedOutputStream output, ByteString logBytes) throws IOException {
        if (logBytes != null) {
            output.writeTag(6, CodedOutputStream.WIRETYPE_LENGTH_DELIMITED);
            output.writeRawVarint32(sizeOfWrappedString(logBytes));
            output.writeBytes(1, logBytes);
        }
    }

    /**
     * Writes one throwable under the given tag (2 at the top, 6 for nested causes) and recurses
     * into its cause until depth reaches maxDepth, after which the rest of the chain is only
     * counted. The length written first covers the whole remaining chain, so sizeOfException runs
     * again at every level and walks the deeper causes each time.
     */
    private static void writeException(CodedOutputStream output, ThrowableData ex, int depth, int maxDepth, int tag) throws IOException {
        output.writeTag(tag, CodedOutputStream.WIRETYPE_LENGTH_DELIMITED);
        output.writeRawVarint32(sizeOfException(ex, depth, maxDepth));
        output.writeBytes(1, ByteString.fromString(ex.name));
        String reason = ex.message;
        if (reason != null) {
            output.writeBytes(3, ByteString.fromString(reason));
        }
        for (StackTraceElement sf : ex.stackTrace) {
            writeFrame(output, 4, sf, true);
        }
        ThrowableData cause = ex.cause;
        if (cause != null) {
            if (depth < maxDepth) {
                writeException(output, cause, depth + 1, maxDepth, 6);
                // Returning here keeps the overflow count from also being written after a nested
                // cause.
                return;
            }
            int overflow = 0;
            while (cause != null) {
                cause = cause.cause;
                overflow++;
            }
            output.writeInt32(7, overflow);
        }
    }

    /**
     * Writes the execution message under tag 1: the crashing thread with importance 4, every other
     * thread paired by index with allStacks, the top exception at depth 1 under tag 2, a constant
     * sub-message under tag 3, and the signal message under tag 4 holding two zero numbers, the
     * thread name and an optional code.
     */
    private static void writeExecution(CodedOutputStream output, ThrowableData ex, Thread exceptionThread, StackTraceElement[] exceptionStack, Thread[] allThreads, List<StackTraceElement[]> allStacks, int maxDepth, ByteString eventThreadName, ByteString eventExceptionName) throws IOException {
        output.writeTag(1, CodedOutputStream.WIRETYPE_LENGTH_DELIMITED);
        output.writeRawVarint32(sizeOfExecution(ex, exceptionThread, exceptionStack, allThreads, allStacks, maxDepth, eventThreadName, eventExceptionName));
        writeThread(output, exceptionThread, exceptionStack, 4, true);
        for (int i = 0; i < allThreads.length; i++) {
            writeThread(output, allThreads[i], allStacks.get(i), 0, false);
        }
        writeException(output, ex, 1, maxDepth, 2);
        // These literal fields must stay exactly what placeholderSize counts, since its result is
        // the length written just below.
        output.writeTag(3, CodedOutputStream.WIRETYPE_LENGTH_DELIMITED);
        output.writeRawVarint32(placeholderSize());
        output.writeBytes(1, zeroString);
        output.writeBytes(2, zeroString);
        output.writeUInt64(3, 0);
        output.writeTag(4, CodedOutputStream.WIRETYPE_LENGTH_DELIMITED);
        output.writeRawVarint32(sizeOfSignal(eventThreadName, eventExceptionName));
        output.writeUInt64(1, 0);
        output.writeUInt64(2, 0);
        output.writeBytes(3, eventThreadName);
        if (eventExceptionName != null) {
            output.writeBytes(4, eventExceptionName);
        }
    }

    /**
     * Writes the details message under tag 3: the execution, any custom attributes, the foreground
     * flag when procInfo exists, and the orientation, in the order sizeOfEventDetails counts them.
     */
    private static void writeEventDetails(CodedOutputStream output, ThrowableData ex, Thread exceptionThread, StackTraceElement[] exceptionStack, Thread[] allThreads, List<StackTraceElement[]> allStacks, int maxDepth, ByteString eventThreadName, ByteString eventExceptionName, Map<String, String> customAttributes, RunningAppProcessInfo procInfo, int orientation) throws IOException {
        output.writeTag(3, CodedOutputStream.WIRETYPE_LENGTH_DELIMITED);
        output.writeRawVarint32(sizeOfEventDetails(ex, exceptionThread, exceptionStack, allThreads, allStacks, maxDepth, eventThreadName, eventExceptionName, customAttributes, procInfo, orientation));
        writeExecution(output, ex, exceptionThread, exceptionStack, allThreads, allStacks, maxDepth, eventThreadName, eventExceptionName);
        if (customAttributes != null && !customAttributes.isEmpty()) {
            writeAttributes(output, customAttributes);
        }
        if (procInfo != null) {
            output.writeBool(3, procInfo.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        }
        output.writeInt32(4, orientation);
    }

    /**
     * Writes the device-state message under tag 5; only the float field 1 is optional, and the
     * other five fields are always written in the order sizeOfDeviceState counts them.
     */
    private static void writeDeviceState(CodedOutputStream output, Float mat, int batteryVelocity, boolean inBackground, int orientation, long ram, long diskUsed) throws IOException {
        output.writeTag(5, CodedOutputStream.WIRETYPE_LENGTH_DELIMITED);
        output.writeRawVarint32(sizeOfDeviceState(mat, batteryVelocity, inBackground, orientation, ram, diskUsed));
        if (mat != null) {
            output.writeFloat(1, mat.floatValue());
        }
        output.writeFixed32(2, batteryVelocity);
        output.writeBool(3, inBackground);
        output.writeInt32(4, orientation);
        output.writeUInt64(5, ram);
        output.writeUInt64(6, diskUsed);
    }

    /**
     * Unlike the other public writers it emits no tag or length prefix of its own, only fields 1
     * to 3: buildId, then code, then baseAddress as a uint64.
     */
    public static void writeBinaryImage(CodedOutputStream output, String code, String buildId, long baseAddress) throws IOException {
        output.writeBytes(1, ByteString.fromString(buildId));
        output.writeBytes(2, ByteString.fromString(code));
        output.writeUInt64(3, baseAddress);
    }

    /**
     * Sizes and writes the user message under tag 6 in one method. A null id becomes an empty
     * string, so field 1 is always present; name and email are left out when null, and the size
     * checks test the same strings as the write checks.
     */
    public static void writeUserInfo(CodedOutputStream output, String id, String name, String email) throws IOException {
        ByteString idBytes = ByteString.fromString(id == null ? "" : id);
        ByteString nameBytes = toNullableByteString(name);
        ByteString emailBytes = toNullableByteString(email);
        int size = 0;
        size += CodedOutputStream.computeBytesSize(1, idBytes);
        if (name != null) {
            size += CodedOutputStream.computeBytesSize(2, nameBytes);
        }
        if (email != null) {
            size += CodedOutputStream.computeBytesSize(3, emailBytes);
        }
        output.writeTag(6, CodedOutputStream.WIRETYPE_LENGTH_DELIMITED);
        output.writeRawVarint32(size);
        output.writeBytes(1, idBytes);
        if (name != null) {
            output.writeBytes(2, nameBytes);
        }
        if (email != null) {
            output.writeBytes(3, emailBytes);
        }
    }

    /**
     * Writes the device message under tag 7. The model goes inside its own nested message under
     * tag 5, whose body sizeOfStringField measures. When unityVersion is present, the constant
     * unityString goes in field 8 ahead of the version in field 9.
     */
    public static void writeDevice(CodedOutputStream output, String arch, String model, String manufacturer, String codeName, String id, int cores, String unityVersion) throws IOException {
        ByteString archBytes = ByteString.fromString(arch);
        ByteString modelBytes = ByteString.fromString(model);
        ByteString manufacturerBytes = ByteString.fromString(manufacturer);
        ByteString codeNameBytes = ByteString.fromString(codeName);
        ByteString idBytes = ByteString.fromString(id);
        ByteString unityVersionBytes = null;
        if (unityVersion != null) {
            unityVersionBytes = ByteString.fromString(unityVersion);
        }
        output.writeTag(7, CodedOutputStream.WIRETYPE_LENGTH_DELIMITED);
        output.writeRawVarint32(sizeOfDevice(archBytes, modelBytes, manufacturerBytes, codeNameBytes, idBytes, cores, unityVersionBytes));
        output.writeBytes(1, archBytes);
        output.writeBytes(2, manufacturerBytes);
        output.writeBytes(3, codeNameBytes);
        output.writeTag(5, CodedOutputStream.WIRETYPE_LENGTH_DELIMITED);
        output.writeRawVarint32(sizeOfStringField(modelBytes));
        output.writeBytes(1, modelBytes);
        output.writeBytes(6, idBytes);
        if (unityVersionBytes != null) {
            output.writeBytes(8, unityString);
            output.writeBytes(9, unityVersionBytes);
        }
        output.writeUInt32(10, cores);
    }

    /**
     * Writes the OS message under tag 8: the constant 3 in field 1, then version, buildVersion and
     * the boolean, each counted the same way in sizeOfOsInfo.
     */
    public static void writeOsInfo(CodedOutputStream output, String version, String buildVersion, boolean mat) throws IOException {
        ByteString versionBytes = ByteString.fromString(version);
        ByteString buildVersionBytes = ByteString.fromString(buildVersion);
        output.writeTag(8, CodedOutputStream.WIRETYPE_LENGTH_DELIMITED);
        output.writeRawVarint32(sizeOfOsInfo(versionBytes, buildVersionBytes, mat));
        output.writeUInt32(1, 3);
        output.writeBytes(2, versionBytes);
        output.writeBytes(3, buildVersionBytes);
        output.writeBool(4, mat);
    }

    /**
     * Writes one thread under tag 1 of the execution message; its frames use tag 3 and take the
     * exceptionThread flag as their crashed marker.
     */
    private static void writeThread(CodedOutputStream output, Thread thread, StackTraceElement[] stack, int eventThreadImportance, boolean exceptionThread) throws IOException {
        output.writeTag(1, CodedOutputStream.WIRETYPE_LENGTH_DELIMITED);
        output.writeRawVarint32(sizeOfThread(thread, stack, eventThreadImportance, exceptionThread));
        output.writeBytes(1, ByteString.fromString(thread.getName()));
        output.writeInt32(2, eventThreadImportance);
        for (StackTraceElement frame : stack) {
            writeFrame(output, 3, frame, exceptionThread);
        }
    }

    /**
     * Writes each entry as a nested tag-2 message with the key in field 1 and the value in field
     * 2, substituting an empty string for a null value exactly as sizeOfAttribute does.
     */
    private static void writeAttributes(CodedOutputStream output, Map<String, String> customAttributes) throws IOException {
        for (Entry<String, String> entry : customAttributes.entrySet()) {
            output.writeTag(2, CodedOutputStream.WIRETYPE_LENGTH_DELIMITED);
            output.writeRawVarint32(sizeOfAttribute(entry.getKey(), entry.getValue()));
            output.writeBytes(1, ByteString.fromString(entry.getKey()));
            String value = entry.getValue();
            if (value == null) {
                value = "";
            }
            output.writeBytes(2, ByteString.fromString(value));
        }
    }

    /**
     * Body size of a message holding a single bytes field 1; used for the model wrapper inside the
     * device message.
     */
    private static int sizeOfStringField(ByteString value) {
        return 0 + CodedOutputStream.computeBytesSize(1, value);
    }
}
