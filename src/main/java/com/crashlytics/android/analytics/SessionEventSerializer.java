/*
 * Converts a SessionEvent into UTF-8 JSON bytes holding its timestamp, type name and details, and
 * reports JSON failures as the IOException that serialize declares.
 */
package com.crashlytics.android.analytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.queue.file.Serializer;

/**
 * Turns a session event into the JSON bytes stored in the event files.
 */
class SessionEventSerializer implements Serializer<SessionEvent> {

    @Override
    public byte[] serialize(SessionEvent event) throws IOException {
        try {
            JSONObject json = new JSONObject();
            json.put("timestamp", event.timestamp);
            json.put("type", event.type.name());
            // details becomes a nested object; the builder's default empty map is written as {}.
            json.put("details", new JSONObject(event.details));
            return json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException("Failed to serialize session event", e);
        }
    }
}
