/*
 * Handles a tap on an app row in OpenAppsActivity: logs an openApp analytics event carrying the
 * app name, then asks AppUtils to open that package.
 */
package com.lorredor.vpnfastconnect;

import android.os.Bundle;
import android.view.View;

import com.lorredor.vpnfastconnect.ads.AppPackage;
import com.lorredor.vpnfastconnect.ui.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

final class OpenAppClickListener implements View.OnClickListener {
    final OpenAppsActivity.OpenAppsAdapter owner;
    final AppPackage appInfo;

    OpenAppClickListener(OpenAppsActivity.OpenAppsAdapter owner, AppPackage appInfo) {
        this.owner = owner;
        this.appInfo = appInfo;
    }

    @Override
    public final void onClick(View it) {
        Bundle params = new Bundle();
        params.putString("appName", this.appInfo.getAppName());
        // The event is logged before the launch is attempted, so it is recorded even if opening
        // the app fails.
        FirebaseAnalytics.getInstance(this.owner.activity).logEvent("openApp", params);
        OpenAppsActivity openAppsActivity = this.owner.activity;
        String string = this.appInfo.getPackageName();
        // A null package name throws a null-pointer exception here, so AppUtils never receives
        // null.
        if (string == null) {
            Intrinsics.throwNpe();
        }
        AppUtils.openApp(openAppsActivity, string);
    }
}
