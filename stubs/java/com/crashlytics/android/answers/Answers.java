// Stand-in for the Crashlytics Answers kit: events go nowhere here.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit<Boolean> {
    /**
     * Drops the event here; Answers would send it.
     */
    public void logCustom(CustomEvent event) {
    }
}
