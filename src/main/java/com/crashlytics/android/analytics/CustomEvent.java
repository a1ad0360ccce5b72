/*
 * Holds a named custom event: the name is null-checked, passed through the inherited validator,
 * and printed alongside inherited custom attributes.
 */
package com.crashlytics.android.analytics;

public class CustomEvent extends AnswersEvent<CustomEvent> {

    private final String eventName;

    public CustomEvent(String eventName) {
        // Checked first, so the validator never receives null.
        if (eventName == null) {
            throw new NullPointerException("eventName must not be null");
        }
        this.eventName = validator.sanitize(eventName);
    }

    String getEventName() {
        return eventName;
    }

    @Override
    public String toString() {
        return "{eventName:\"" + eventName + "\", customAttributes:" + customAttributes + '}';
    }
}
