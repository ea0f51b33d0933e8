/*
 * Reacts to billing client setup. Response code 0 (OK) calls showBannerIfNeeded(true) and then
 * queries and restores purchases. Any other code, or a lost service connection, calls
 * showBannerIfNeeded(false). The response code is logged after either branch.
 */
package com.lorredor.vpnfastconnect.base;

import com.android.billingclient.api.BillingClientStateListener;
import com.lorredor.vpnfastconnect.ui.Logger;

class BillingStateListener implements BillingClientStateListener {
   final BaseActivity baseActivity;

   BillingStateListener(BaseActivity activity) {
      this.baseActivity = activity;
   }

   @Override
   public void onBillingServiceDisconnected() {
      Logger.logDebug("onBillingDisconnected", "onBillingServiceDisconnected");
      this.baseActivity.showBannerIfNeeded(false);
   }

   @Override
   public void onBillingSetupFinished(int responseCode) {
      if (responseCode == 0) {
         this.baseActivity.showBannerIfNeeded(true);
         this.baseActivity.queryPurchases();
         this.baseActivity.restorePurchases();
      } else {
         this.baseActivity.showBannerIfNeeded(false);
      }

      Logger.logDebug("billingResponseCode", String.valueOf(responseCode));
   }
}
