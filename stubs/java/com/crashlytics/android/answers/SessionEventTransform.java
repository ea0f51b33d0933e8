// Stand-in for the Answers session event transform.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.services.events.EventTransform;

public class SessionEventTransform implements EventTransform<SessionEvent> {
}
