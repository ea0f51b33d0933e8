// Stand-in for the Answers event filter.
package com.crashlytics.android.answers;

public interface EventFilter {
    boolean skipEvent(SessionEvent event);
}
