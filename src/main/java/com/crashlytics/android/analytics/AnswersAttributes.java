package com.crashlytics.android.analytics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Custom attributes of an event, kept under the limits of its validator.
 */
class byueoczsxzatoct_2 {

    final kerfbrhfhsdsmtj_2 validator;
    final Map<String, Object> do_ = new ConcurrentHashMap<>();

    byueoczsxzatoct_2(kerfbrhfhsdsmtj_2 validator) {
        this.validator = validator;
    }

    @Override
    public String toString() {
        return new JSONObject(do_).toString();
    }
}
