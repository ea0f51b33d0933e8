// Stand-in for the Answers SDK's set of sampled session event types (G builds it as F).
package com.crashlytics.android.a;

import com.crashlytics.android.answers.SessionEvent;

import java.util.HashSet;

class F extends HashSet<SessionEvent.Type> {
}
