// Stand-in for Fabric's retry state, with the member names the first commit's crash-kit code uses.
package io.fabric.sdk.android.services.concurrency.internal;

public interface RetryState {
    long a();

    RetryState b();

    RetryState c();
}
