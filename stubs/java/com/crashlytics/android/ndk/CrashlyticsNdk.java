// Stand-in for the Crashlytics NDK kit: nothing is reported anywhere.
package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

public class CrashlyticsNdk extends Kit<Void> {
}
