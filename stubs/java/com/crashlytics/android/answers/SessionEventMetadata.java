// Stand-in for the Answers session metadata.
package com.crashlytics.android.answers;

public class SessionEventMetadata {
    public String installationId;
    public String betaDeviceToken;
}
