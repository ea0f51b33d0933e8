// Stand-in for Fabric's event file manager, with the member names the first commit's crash-kit code uses.
package io.fabric.sdk.android.services.events;

import android.content.Context;

import io.fabric.sdk.android.services.common.CurrentTimeProvider;

public abstract class EventsFilesManager<T> {
    protected final CurrentTimeProvider c;
    private final int limit;

    protected EventsFilesManager(Context context, EventTransform<T> transform, CurrentTimeProvider timeProvider, EventsStorage storage, int limit) {
        this.c = timeProvider;
        this.limit = limit;
    }

    protected abstract String c();

    protected int e() {
        return limit;
    }

    protected int f() {
        return limit;
    }
}
