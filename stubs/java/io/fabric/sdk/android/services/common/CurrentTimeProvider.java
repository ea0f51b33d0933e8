// Stand-in for Fabric's clock, with the member names the first commit's crash-kit code uses.
package io.fabric.sdk.android.services.common;

public interface CurrentTimeProvider {
    long a();
}
