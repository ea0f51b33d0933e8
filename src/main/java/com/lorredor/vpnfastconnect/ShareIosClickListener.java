/*
 * Shares the app through the settings activity using share text fetched with argument 2, then logs
 * the choice as an analytics event.
 */
package com.lorredor.vpnfastconnect;

import android.content.DialogInterface;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

class ShareIosClickListener implements DialogInterface.OnClickListener {
    final SettingActivity settingActivity;

    ShareIosClickListener(SettingActivity activity) {
        this.settingActivity = activity;
    }

    @Override 
    public void onClick(DialogInterface dialog, int which) {
        SettingActivity settingActivity2 = this.settingActivity;
        settingActivity2.shareApp(settingActivity2.getShareText(2));
        Bundle bundle = new Bundle();
        // All three listeners log the same shareApp event name, so this code value is the only
        // field telling them apart.
        bundle.putString("code", "iOS");
        FirebaseAnalytics.getInstance(this.settingActivity).logEvent("shareApp", bundle);
    }
}
