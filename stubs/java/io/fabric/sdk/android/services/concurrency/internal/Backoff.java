// Stand-in for Fabric's retry backoff, with the member names the first commit's crash-kit code uses.
package io.fabric.sdk.android.services.concurrency.internal;

public interface Backoff {
    long a(int retries);
}
