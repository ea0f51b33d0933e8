// Stand-in for the Crashlytics Beta kit: nothing is reported anywhere.
package com.crashlytics.android.beta;

import io.fabric.sdk.android.Kit;

public class Beta extends Kit<Boolean> {
}
