package com.crashlytics.android.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Collapses blocks of frames that repeat back to back, keeping at most maxRepeats copies of each
 * block.
 */
class RepeatedFrameTrimmer implements StackTraceTrimmingStrategy {

  private final int maxRepeats;

  public RepeatedFrameTrimmer(int maxRepeats) {
    this.maxRepeats = maxRepeats;
  }

  /**
   * Check that the frames from repeatStart up to repeatEnd are repeated
   * directly after repeatEnd.
   */
  private static boolean isRepeatingSequence(StackTraceElement[] stacktrace, int repeatStart,
      int repeatEnd) {
    int length = repeatEnd - repeatStart;

    // The second copy of the block must fit inside the trace.
    if (repeatEnd + length > stacktrace.length) {
      return false;
    }

    for (int i = 0; i < length; i++) {
      if (!stacktrace[repeatStart + i].equals(stacktrace[repeatEnd + i])) {
        return false;
      }
    }

    return true;
  }

  private static StackTraceElement[] trimRepeats(StackTraceElement[] stackTrace, int maxRepeats) {
    Map<StackTraceElement, Integer> seenIndex = new HashMap<StackTraceElement, Integer>();

    StackTraceElement[] result = new StackTraceElement[stackTrace.length];
    int resultIndex = 0;
    int repeatCount = 1;

    for (int i = 0; i < stackTrace.length; i++) {
      StackTraceElement element = stackTrace[i];

      // The earlier index of the same frame gives the candidate block length.
      Integer lastSeen = seenIndex.get(element);

      // Record last seen index
      seenIndex.put(element, i);

      if (lastSeen != null && isRepeatingSequence(stackTrace, lastSeen, i)) {
        // When maxRepeats reached, skip this element
        int sequenceLength = i - lastSeen;
        // With maxRepeats 2, A B A B A B keeps A B A B; the first copy was already kept as
        // ordinary frames.
        if (repeatCount < maxRepeats) {
          // If maxRepeats not reached, include element and increment count
          System.arraycopy(stackTrace, i, result, resultIndex, sequenceLength);
          resultIndex += sequenceLength;
          repeatCount++;
        }

        // Continue at end of sequence
        i += sequenceLength - 1;
      } else {
        // Always include element
        result[resultIndex++] = stackTrace[i];
        // Any frame that does not repeat starts the count over.
        repeatCount = 1;
      }
    }

    // Copy into a correctly sized array
    StackTraceElement[] newTrace = new StackTraceElement[resultIndex];
    System.arraycopy(result, 0, newTrace, 0, newTrace.length);

    return newTrace;
  }

  /* @see com.crashlytics.android.core.StackTraceTrimmingStrategy#trim(java.lang.StackTraceElement[]) */
  @Override
  public StackTraceElement[] trim(StackTraceElement[] stackTrace) {
    StackTraceElement[] trimmed = trimRepeats(stackTrace, maxRepeats);

    // Return trimmed stack or original if not trimmed
    if (trimmed.length < stackTrace.length) {
      return trimmed;
    } else {
      return stackTrace;
    }
  }
}
