/*
 * Declares storage that takes timestamped JSON bundles and reports its contents as JSON.
 */
package app.cache;

import org.json.JSONObject;

public interface SyncStore {

    void store(long timestamp, JSONObject bundle);

    JSONObject asJson();
}
