/*
 * Listener for the Google interstitial. A click or close runs the activity's pending
 * dismissListener and clears it, so it fires at most once per assignment. A failed load sets
 * alwaysShowAds on the still-live activity and calls loadFanInterstitial unless
 * VpnPrefs.isFanAdsNetwork is true. Opening the ad overwrites the saved last IP with an empty
 * string.
 */
package com.lorredor.vpnfastconnect.base;

import com.lorredor.vpnfastconnect.ui.Logger;
import com.lorredor.vpnfastconnect.ui.VpnPrefs;
import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
   final BaseActivity activity;

   InterstitialAdListener(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAdClicked() {
      super.onAdClicked();
      if (this.activity.dismissListener != null) {
         this.activity.dismissListener.onDismissed();
         this.activity.dismissListener = null;
      }

   }

   @Override
   public void onAdClosed() {
      super.onAdClosed();
      if (this.activity.dismissListener != null) {
         this.activity.dismissListener.onDismissed();
         this.activity.dismissListener = null;
      }

   }

   @Override
   public void onAdFailedToLoad(int errorCode) {
      super.onAdFailedToLoad(errorCode);
      if (this.activity.weakSelf.get() == null) {
         return;
      }

      // Setting alwaysShowAds also stops FanInterstitialListener from reloading after its own
      // error.
      this.activity.weakSelf.get().alwaysShowAds = true;
      if (!VpnPrefs.isFanAdsNetwork()) {
         this.activity.weakSelf.get().loadFanInterstitial();
      }

      Logger.logDebug("loadInterstitialAd", "Failed " + errorCode);
   }

   @Override
   public void onAdImpression() {
      super.onAdImpression();
   }

   @Override
   public void onAdLeftApplication() {
      super.onAdLeftApplication();
   }

   @Override
   public void onAdLoaded() {
      super.onAdLoaded();
      Logger.logDebug("loadInterstitialAd", "onAdLoaded ");
   }

   @Override
   public void onAdOpened() {
      super.onAdOpened();
      VpnPrefs.saveLastIp(this.activity, "");
   }
}
