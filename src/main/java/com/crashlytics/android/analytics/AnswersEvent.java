package com.crashlytics.android.analytics;

import io.fabric.sdk.android.Fabric;

import java.util.Map;

public abstract class AnswersEvent<T extends AnswersEvent> {

    final AnswersEventValidator validator = new AnswersEventValidator(20, 100,
            Fabric.isDebuggable());
    final AnswersAttributes customAttributes;


    public AnswersEvent() {
        // customAttributes wraps validator, which works because field initialisers run before this
        // constructor body.
        this.customAttributes = new AnswersAttributes(this.validator);
    }

    Map<String, Object> getCustomAttributes() {
        return this.customAttributes.attributes;
    }
}
