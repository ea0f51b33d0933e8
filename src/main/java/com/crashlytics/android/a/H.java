package com.crashlytics.android.a;

import android.content.Context;

import java.util.UUID;

class H extends io.fabric.sdk.android.services.events.EventsFilesManager<com.crashlytics.android.answers.SessionEvent>
{
    private io.fabric.sdk.android.services.settings.AnalyticsSettingsData h;
    
    H(final Context context, final com.crashlytics.android.answers.SessionEventTransform o, final io.fabric.sdk.android.services.common.CurrentTimeProvider timeProvider, final io.fabric.sdk.android.services.events.EventsStorage storage) {
        // 100 is passed to the superclass as the base limit.
        super(context, o, timeProvider, storage, 100);
    }
    
    void a(final io.fabric.sdk.android.services.settings.AnalyticsSettingsData settings) {
        this.h = settings;
    }
    
    @Override
    protected String c() {
        // The random UUID keeps file names unique even when c.a() repeats.
        return "sa_" + UUID.randomUUID().toString() + "_" + c.a() + ".tap";
    }
    
    @Override
    protected int e() {
        final io.fabric.sdk.android.services.settings.AnalyticsSettingsData settings = this.h;
        // Until settings arrive, the superclass default is used.
        return (settings == null) ? super.e() : settings.c;
    }
    
    @Override
    protected int f() {
        final io.fabric.sdk.android.services.settings.AnalyticsSettingsData settings = this.h;
        return (settings == null) ? super.f() : settings.e;
    }
}
