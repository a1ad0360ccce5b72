package com.crashlytics.android.analytics;

import android.util.Log;

/**
 * Validates event names and attributes against the analytics limits: at most maxAttributes
 * custom attributes, and strings of at most maxLength characters. In strict mode an invalid value
 * throws instead of being logged.
 */
class AnswersEventValidator {

    final int maxAttributes;
    final int maxLength;
    final boolean strict;

    AnswersEventValidator(int maxAttributes, int maxLength, boolean strict) {
        this.maxAttributes = maxAttributes;
        this.maxLength = maxLength;
        this.strict = strict;
    }

    /** Returns the value, cut to maxLength characters when it is longer. */
    String sanitize(String value) {
        if (value.length() <= maxLength) {
            return value;
        }
        String message = "String is too long, truncating to " + maxLength + " characters";
        if (strict) {
            throw new IllegalArgumentException(message);
        }
        Log.w("Answers", message);
        return value.substring(0, maxLength);
    }
}
