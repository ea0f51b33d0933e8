/*
 * Handles taps on the Open rows of InstalledAppAdapter. It logs an openApp analytics event
 * carrying the app name, then asks AppUtils to launch the app by its package name, using the
 * adapter's activity for both steps.
 */
package com.lorredor.vpnfastconnect.adapter;

import android.os.Bundle;
import android.view.View;

import com.lorredor.vpnfastconnect.ads.AppPackage;
import com.lorredor.vpnfastconnect.ui.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

final class OpenAppClickListener implements View.OnClickListener {
    final InstalledAppAdapter adapter;
    final AppPackage app;

    @Override
    public final void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("appName", app.getAppName());
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(adapter.getActivity());
        firebaseAnalytics.logEvent("openApp", bundle);
        AppUtils.openApp(adapter.getActivity(), app.getPackageName());
    }

    OpenAppClickListener(InstalledAppAdapter installedAppAdapter, AppPackage appPackage) {
        adapter = installedAppAdapter;
        app = appPackage;
    }
}
