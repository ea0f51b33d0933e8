// Stand-in for Fabric's analytics settings.
package io.fabric.sdk.android.services.settings;

public class AnalyticsSettingsData {
    public int maxByteSizePerFile;
    public int maxPendingSendFileCount;
}
