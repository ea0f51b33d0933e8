// Stand-in for the Answers session metadata, with the field names the first commit's crash-kit code uses.
package com.crashlytics.android.answers;

public class SessionEventMetadata {
    public String c;
    public String g;
}
