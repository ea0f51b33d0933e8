// Stand-in for the Answers session event, with the field names the first commit's crash-kit code uses.
package com.crashlytics.android.answers;

public class SessionEvent {
    public SessionEventMetadata a;
    public Type c;

    public enum Type {
    }
}
