// Stand-in for Fabric's event file manager.
package io.fabric.sdk.android.services.events;

import android.content.Context;

import io.fabric.sdk.android.services.common.CurrentTimeProvider;

/**
 * Keeps only the clock and the file limit; getMaxByteSizePerFile returns that same file limit.
 */
public abstract class EventsFilesManager<T> {
    protected final CurrentTimeProvider currentTimeProvider;
    private final int maxFilesToKeep;

    protected EventsFilesManager(Context context, EventTransform<T> transform, CurrentTimeProvider timeProvider, EventsStorage storage, int maxFilesToKeep) {
        this.currentTimeProvider = timeProvider;
        this.maxFilesToKeep = maxFilesToKeep;
    }

    protected abstract String generateUniqueRollOverFileName();

    protected int getMaxByteSizePerFile() {
        return maxFilesToKeep;
    }

    protected int getMaxFilesToKeep() {
        return maxFilesToKeep;
    }
}
