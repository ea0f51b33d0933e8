package com.crashlytics.android.a;

/**
 * Tracks when the last attempt started and the current retry state, so callers can tell whether
 * the next attempt may run.
 */
class E
{
    long a;
    private io.fabric.sdk.android.services.concurrency.internal.RetryState b;
    
    public E(final io.fabric.sdk.android.services.concurrency.internal.RetryState retryState) {
        if (retryState == null) {
            throw new NullPointerException("retryState must not be null");
        }
        this.b = retryState;
    }
    
    public void a() {
        this.a = 0L;
        // Resets the start time to 0 and moves to the state returned by b().
        this.b = this.b.b();
    }
    
    public boolean a(final long n) {
        // Times are in nanoseconds and the state delay in milliseconds; for example, 2 ms of delay
        // requires 2,000,000 ns to have passed.
        return n - this.a >= this.b.a() * 1000000L;
    }
    
    public void b(final long startTime) {
        this.a = startTime;
        // Records the attempt start and moves to the state returned by c().
        this.b = this.b.c();
    }
}
