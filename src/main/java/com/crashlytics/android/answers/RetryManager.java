package com.crashlytics.android.answers;

/**
 * Tracks when the last attempt started and the current retry state, so callers can tell whether
 * the next attempt may run.
 */
class RetryManager
{
    /**
     * Start time of the last attempt, on the same nanosecond clock that canRetry is given. It is 0
     * before the first recordRetry and after reset.
     */
    long lastRetry;
    private io.fabric.sdk.android.services.concurrency.internal.RetryState retryState;
    
    public RetryManager(final io.fabric.sdk.android.services.concurrency.internal.RetryState retryState) {
        if (retryState == null) {
            throw new NullPointerException("retryState must not be null");
        }
        this.retryState = retryState;
    }
    
    public void reset() {
        this.lastRetry = 0L;
        // Resets the start time to 0 and moves to the initial retry state.
        this.retryState = this.retryState.initialRetryState();
    }
    
    public boolean canRetry(final long timeNanos) {
        // Times are in nanoseconds and the state delay in milliseconds; for example, 2 ms of delay
        // requires 2,000,000 ns to have passed.
        return timeNanos - this.lastRetry >= this.retryState.getRetryDelay() * 1000000L;
    }
    
    /**
     * startTime must come from the same nanosecond clock that is later passed to canRetry, or the
     * elapsed-time check compares unrelated values.
     */
    public void recordRetry(final long startTime) {
        this.lastRetry = startTime;
        // Records the attempt start and moves to the next retry state.
        this.retryState = this.retryState.nextRetryState();
    }
}
