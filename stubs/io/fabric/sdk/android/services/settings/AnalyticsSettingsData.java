// Stand-in for the embedded SDK's analytics settings record: the two limits of the event files.
package io.fabric.sdk.android.services.settings;

public class AnalyticsSettingsData {

    public final int maxPendingSendFileCount;
    public final int maxByteSizePerFile;

    public AnalyticsSettingsData(int maxPendingSendFileCount, int maxByteSizePerFile) {
        this.maxPendingSendFileCount = maxPendingSendFileCount;
        this.maxByteSizePerFile = maxByteSizePerFile;
    }
}
