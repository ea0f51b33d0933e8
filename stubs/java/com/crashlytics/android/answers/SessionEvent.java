// Stand-in for the Answers session event.
package com.crashlytics.android.answers;

public class SessionEvent {
    public SessionEventMetadata sessionEventMetadata;
    public Type type;

    public enum Type {
    }
}
