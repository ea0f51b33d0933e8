/*
 * Shares the app from a dialog button press, then logs the choice to analytics, with the settings
 * activity supplying both the share text and the Context.
 */
package com.lorredor.vpnfastconnect;

import android.content.DialogInterface;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

class ShareAndroidClickListener implements DialogInterface.OnClickListener {
    final SettingActivity settingActivity;

    ShareAndroidClickListener(SettingActivity activity) {
        this.settingActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingActivity settingActivity2 = this.settingActivity;
        // Argument 1 is this listener's share-text choice, and the dialog and which arguments are
        // ignored.
        settingActivity2.shareApp(settingActivity2.getShareText(1));
        Bundle bundle = new Bundle();
        bundle.putString("code", "Android");
        FirebaseAnalytics.getInstance(this.settingActivity).logEvent("shareApp", bundle);
    }
}
