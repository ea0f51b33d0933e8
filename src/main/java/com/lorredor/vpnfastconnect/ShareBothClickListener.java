/*
 * Shares the app when a dialog button is pressed, using share text fetched with argument 3, then
 * logs a shareApp event through the settings activity's Context.
 */
package com.lorredor.vpnfastconnect;

import android.content.DialogInterface;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

class ShareBothClickListener implements DialogInterface.OnClickListener {
    final SettingActivity settingActivity;

    ShareBothClickListener(SettingActivity activity) {
        this.settingActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingActivity settingActivity2 = this.settingActivity;
        settingActivity2.shareApp(settingActivity2.getShareText(3));
        Bundle bundle = new Bundle();
        // The code value Both is what separates this choice in analytics from the Android and iOS
        // ones.
        bundle.putString("code", "Both");
        FirebaseAnalytics.getInstance(this.settingActivity).logEvent("shareApp", bundle);
    }
}
