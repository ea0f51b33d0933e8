package com.crashlytics.android;

import com.crashlytics.android.b.e_2;
import com.crashlytics.android.c.Y;

import d.a.a.a.f_2;
import d.a.a.a.m;
import d.a.a.a.n;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Umbrella kit whose only job is to group the answers, beta and ndk kits as its dependencies.
 */
public class a_2 extends m<Void> implements n
{
    public final com.crashlytics.android.a.b_2 g;
    public final e_2 h;
    public final Y i;
    public final Collection<? extends m> j;

    public a_2() {
        this(new com.crashlytics.android.a.b_2(), new e_2(), new Y());
    }
    
    a_2(final com.crashlytics.android.a.b_2 answers, final e_2 beta, final Y ndk) {
        this.g = answers;
        this.h = beta;
        this.i = ndk;
        // The list is unmodifiable, so callers of c() cannot change the set of kits.
        this.j = Collections.unmodifiableCollection(Arrays.asList(new m[]{answers, beta, ndk}));
    }

    public static a_2 o() {
        return f_2.a(a_2.class);
    }
    
    @Override
    public Collection<? extends m> c() {
        return this.j;
    }
    
    @Override
    protected Void d() {
        return null;
    }
    
    @Override
    public String i() {
        return "com.crashlytics.sdk.android:crashlytics";
    }
    
    @Override
    public String k() {
        return "2.9.2.24";
    }
}
