// Stand-in for Fabric's retry state.
package io.fabric.sdk.android.services.concurrency.internal;

public interface RetryState {
    long getRetryDelay();

    RetryState initialRetryState();

    RetryState nextRetryState();
}
