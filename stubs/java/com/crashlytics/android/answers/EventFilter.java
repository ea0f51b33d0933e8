// Stand-in for the Answers event filter, with the member names the first commit's crash-kit code uses.
package com.crashlytics.android.answers;

public interface EventFilter {
    boolean a(SessionEvent event);
}
