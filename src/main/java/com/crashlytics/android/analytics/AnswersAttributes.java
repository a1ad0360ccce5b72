package com.crashlytics.android.analytics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Custom attributes of an event, kept under the limits of its validator.
 */
class AnswersAttributes {

    final AnswersEventValidator validator;
    final Map<String, Object> attributes = new ConcurrentHashMap<>();

    AnswersAttributes(AnswersEventValidator validator) {
        this.validator = validator;
    }

    @Override
    public String toString() {
        return new JSONObject(attributes).toString();
    }
}
