package com.crashlytics.android.a;

import android.content.Context;

import java.util.UUID;

class H extends d.a.a.a.a.d.c_2<M>
{
    private d.a.a.a.a.g.b_2 h;
    
    H(final Context context, final O o, final d.a.a.a.a.b.n timeProvider, final d.a.a.a.a.d.d_2 storage) {
        // 100 is passed to the superclass as the base limit.
        super(context, o, timeProvider, storage, 100);
    }
    
    void a(final d.a.a.a.a.g.b_2 settings) {
        this.h = settings;
    }
    
    @Override
    protected String c() {
        // The random UUID keeps file names unique even when c.a() repeats.
        return "sa_" + UUID.randomUUID().toString() + "_" + c.a() + ".tap";
    }
    
    @Override
    protected int e() {
        final d.a.a.a.a.g.b_2 settings = this.h;
        // Until settings arrive, the superclass default is used.
        return (settings == null) ? super.e() : settings.c;
    }
    
    @Override
    protected int f() {
        final d.a.a.a.a.g.b_2 settings = this.h;
        return (settings == null) ? super.f() : settings.e;
    }
}
