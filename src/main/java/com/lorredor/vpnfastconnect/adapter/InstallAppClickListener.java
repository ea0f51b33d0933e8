/*
 * Handles taps on the Install rows of InstalledAppAdapter. It first logs an openMarketApp
 * analytics event with the app name. It then opens the app's store page, either through AppUtils
 * by package name or through a VIEW intent on a link.
 */
package com.lorredor.vpnfastconnect.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.lorredor.vpnfastconnect.ads.AppPackage;
import com.lorredor.vpnfastconnect.ui.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

final class InstallAppClickListener implements View.OnClickListener {
    final InstalledAppAdapter adapter;
    final AppPackage app;

    @Override
    public final void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("appName", app.getAppName());
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(adapter.getActivity());
        firebaseAnalytics.logEvent("openMarketApp", bundle);
        CharSequence charSequence = app.getPackageName();

        // A null or empty package name falls through to the link branch.
        boolean hasPackage;

        if (charSequence != null) {
            hasPackage = charSequence.length() > 0;
        } else {
            hasPackage = false;
        }

        if (hasPackage) {
            AppUtils.openInMarket(adapter.getActivity(), app.getPackageName());
        } else {
            String storeLink = app.getLinkAndroid();

            // getLinkAndroid is preferred and getLinkIOs is used only when it is null; when both
            // are null the tap only logs the event.
            storeLink = storeLink != null ? storeLink : app.getLinkIOs();

            if (storeLink != null) {
                Uri uri = Uri.parse(storeLink);
                Intent intent = new Intent("android.intent.action.VIEW", uri);

                try {
                    adapter.getActivity().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no app can open the link
                }
            }
        }
    }

    InstallAppClickListener(InstalledAppAdapter installedAppAdapter, AppPackage appPackage) {
        adapter = installedAppAdapter;
        app = appPackage;
    }
}
