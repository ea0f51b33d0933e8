package com.crashlytics.android.a;

import java.util.Set;

class G implements com.crashlytics.android.answers.EventFilter
{
    static final Set<com.crashlytics.android.answers.SessionEvent.Type> a;
    final int b;
    
    static {
        a = new F();
    }
    
    public G(final int sampleRate) {
        this.b = sampleRate;
    }
    
    @Override
    public boolean a(final com.crashlytics.android.answers.SessionEvent m) {
        // Only events whose type is in the set and whose g field is null can be dropped.
        final boolean sampled = G.a.contains(m.c) && m.a.g == null;
        // An event is dropped unless its hash modulo b is 0, so about 1 in b is kept. A b of 0
        // throws ArithmeticException.
        return sampled && Math.abs(m.a.c.hashCode() % this.b) != 0;
    }
}
