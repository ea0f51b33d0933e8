// Stand-in for Fabric's retry backoff.
package io.fabric.sdk.android.services.concurrency.internal;

public interface Backoff {
    long getDelayMillis(int retries);
}
