package com.crashlytics.android.a;

import java.util.Random;

/**
 * Wraps another backoff and multiplies each delay by a random factor.
 */
class D implements io.fabric.sdk.android.services.concurrency.internal.Backoff
{
    final io.fabric.sdk.android.services.concurrency.internal.Backoff a;
    final double c;
    final Random b;
    
    public D(final io.fabric.sdk.android.services.concurrency.internal.Backoff backoff, final double jitterPercent) {
        this(backoff, jitterPercent, new Random());
    }
    
    public D(final io.fabric.sdk.android.services.concurrency.internal.Backoff backoff, final double jitterPercent, final Random random) {
        // Percents outside 0 to 1 would allow a negative factor or a range wider than double the
        // base delay.
        if (jitterPercent < 0.0 || jitterPercent > 1.0) {
            throw new IllegalArgumentException("jitterPercent must be between 0.0 and 1.0");
        }
        if (backoff == null) {
            throw new NullPointerException("backoff must not be null");
        }
        if (random == null) {
            throw new NullPointerException("random must not be null");
        }
        this.a = backoff;
        this.c = jitterPercent;
        this.b = random;
    }
    
    // Random factor in [1 - c, 1 + c].
    double a() {
        final double jitterPercent = this.c;
        final double lower = 1.0 - jitterPercent;
        // For example, c = 0.1 gives a factor in [0.9, 1.1), so a 1000 ms delay becomes 900 to
        // 1099 ms.
        return lower + (jitterPercent + 1.0 - lower) * this.b.nextDouble();
    }
    
    @Override
    public long a(final int n) {
        final double jitter = this.a();
        final double delay = this.a.a(n);
        // The cast truncates toward zero.
        return (long)(jitter * delay);
    }
}
