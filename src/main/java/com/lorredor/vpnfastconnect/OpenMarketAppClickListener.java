/*
 * Handles a tap that should lead to an app's store page. It logs an openMarketApp event with the
 * app name. When a package name exists, it opens that package in the market through AppUtils.
 * Otherwise it opens the entry's Android link, or its iOS link if that is null, with a VIEW
 * intent.
 */
package com.lorredor.vpnfastconnect;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.lorredor.vpnfastconnect.ads.AppPackage;
import com.lorredor.vpnfastconnect.ui.AppUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

final class OpenMarketAppClickListener implements View.OnClickListener {
    final OpenAppsActivity.OpenAppsAdapter owner;
    final AppPackage appInfo;

    OpenMarketAppClickListener(OpenAppsActivity.OpenAppsAdapter owner, AppPackage appInfo) {
        this.owner = owner;
        this.appInfo = appInfo;
    }

    @Override
    public final void onClick(View it) {
        Bundle params = new Bundle();
        params.putString("appName", this.appInfo.getAppName());
        FirebaseAnalytics.getInstance(this.owner.activity).logEvent("openMarketApp", params);
        CharSequence charSequence = this.appInfo.getPackageName();
        // An empty package name counts as missing, so entries whose null name
        // PromotionAppsLoadTask replaced with an empty string take the link branch.
        if (charSequence != null && charSequence.length() > 0) {
            OpenAppsActivity openAppsActivity = this.owner.activity;
            String string = this.appInfo.getPackageName();
            if (string == null) {
                Intrinsics.throwNpe();
            }
            AppUtils.openInMarket(openAppsActivity, string);
        } else {
            String link = this.appInfo.getLinkAndroid();
            // With neither link set, the click ends here after logging.
            if (link == null && (link = this.appInfo.getLinkIOs()) == null) {
                return;
            }
            Uri uri = Uri.parse(link);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            try {
                this.owner.activity.startActivity(intent);
            }
            catch (ActivityNotFoundException e2) {
                // no app can open the link; ignore the click
            }
        }
    }
}
