/*
 * Wraps another backoff and multiplies each delay it returns by a random factor around 1, so
 * repeated retries spread out instead of landing together. The constructor checks every argument
 * before storing it. getDelayMillis asks the wrapped backoff for the base delay and scales it by
 * randomJitter.
 */
package com.crashlytics.android.answers;

import java.util.Random;

class RandomBackoff implements io.fabric.sdk.android.services.concurrency.internal.Backoff
{
    final io.fabric.sdk.android.services.concurrency.internal.Backoff backoff;
    final double jitterPercent;
    final Random random;
    
    public RandomBackoff(final io.fabric.sdk.android.services.concurrency.internal.Backoff backoff, final double jitterPercent) {
        this(backoff, jitterPercent, new Random());
    }
    
    public RandomBackoff(final io.fabric.sdk.android.services.concurrency.internal.Backoff backoff, final double jitterPercent, final Random random) {
        // These bounds keep the factor non-negative: at 1.0 it lies in [0, 2), so a delay can
        // shrink to 0 but never below, and at 0.0 the base delay passes through unchanged.
        if (jitterPercent < 0.0 || jitterPercent > 1.0) {
            throw new IllegalArgumentException("jitterPercent must be between 0.0 and 1.0");
        }
        if (backoff == null) {
            throw new NullPointerException("backoff must not be null");
        }
        if (random == null) {
            throw new NullPointerException("random must not be null");
        }
        this.backoff = backoff;
        this.jitterPercent = jitterPercent;
        this.random = random;
    }
    
    // Random factor in [1 - jitterPercent, 1 + jitterPercent].
    double randomJitter() {
        final double lower = 1.0 - jitterPercent;
        // For example, jitterPercent = 0.1 gives a factor in [0.9, 1.1), so a 1000 ms delay becomes 900 to
        // 1099 ms.
        return lower + (jitterPercent + 1.0 - lower) * this.random.nextDouble();
    }
    
    @Override
    public long getDelayMillis(final int retries) {
        final double jitter = this.randomJitter();
        final double delay = this.backoff.getDelayMillis(retries);
        // The cast truncates toward zero, so 1.05 × 1000.7 = 1050.735 becomes 1050.
        return (long)(jitter * delay);
    }
}
