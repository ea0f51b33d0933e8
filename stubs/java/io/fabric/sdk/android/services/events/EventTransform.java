// Stand-in for Fabric's event transform (turns an event into stored bytes).
package io.fabric.sdk.android.services.events;

public interface EventTransform<T> {
}
