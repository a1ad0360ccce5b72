package com.crashlytics.android.core;

import java.util.Collections;
import java.util.Map;

/**
 * Attributes given to a report whose files are empty or unusable.
 */
final class DefaultMetadata {
    static final Map<String, String> INVALID_REPORT_ATTRIBUTES =
            Collections.singletonMap("invalid_report", "true");

    private DefaultMetadata() {
    }
}
