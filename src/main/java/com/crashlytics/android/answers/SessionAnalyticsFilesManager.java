/*
 * Keeps pending session analytics events in rolled-over files through the shared events-file base
 * class. It names each new file and takes the per-file size limit and the file-count limit from
 * the analytics settings. Until non-null settings are set, both limits fall back to the base class
 * defaults.
 */
package com.crashlytics.android.answers;

import android.content.Context;

import java.util.UUID;

class SessionAnalyticsFilesManager extends io.fabric.sdk.android.services.events.EventsFilesManager<SessionEvent>
{
    private io.fabric.sdk.android.services.settings.AnalyticsSettingsData analyticsSettingsData;
    
    SessionAnalyticsFilesManager(final Context context, final SessionEventTransform transform, final io.fabric.sdk.android.services.common.CurrentTimeProvider timeProvider, final io.fabric.sdk.android.services.events.EventsStorage storage) {
        super(context, transform, timeProvider, storage, 100);
    }
    
    void setAnalyticsSettingsData(final io.fabric.sdk.android.services.settings.AnalyticsSettingsData settings) {
        this.analyticsSettingsData = settings;
    }
    
    @Override
    protected String generateUniqueRollOverFileName() {
        // The random UUID keeps file names unique even when the clock repeats.
        return "sa_" + UUID.randomUUID().toString() + "_" + currentTimeProvider.getCurrentTimeMillis() + ".tap";
    }
    
    @Override
    protected int getMaxByteSizePerFile() {
        // Each call reads the field afresh, so settings that arrive after construction take effect
        // at once, and setting null later restores the default.
        return (analyticsSettingsData == null) ? super.getMaxByteSizePerFile() : analyticsSettingsData.maxByteSizePerFile;
    }
    
    @Override
    protected int getMaxFilesToKeep() {
        return (analyticsSettingsData == null) ? super.getMaxFilesToKeep() : analyticsSettingsData.maxPendingSendFileCount;
    }
}
