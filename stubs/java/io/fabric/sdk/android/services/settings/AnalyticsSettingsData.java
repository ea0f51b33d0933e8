// Stand-in for Fabric's analytics settings, with the field names the first commit's crash-kit code uses.
package io.fabric.sdk.android.services.settings;

public class AnalyticsSettingsData {
    public int c;
    public int e;
}
