// Stand-in for Fabric's event file storage.
package io.fabric.sdk.android.services.events;

public interface EventsStorage {
}
