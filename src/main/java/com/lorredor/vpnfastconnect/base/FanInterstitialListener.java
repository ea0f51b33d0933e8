/*
 * Listener for the com.facebook.ads interstitial. Closing or clicking the ad runs the activity's
 * pending dismissListener and clears it, so the waiting flow continues only once per assignment. A
 * load error sets adsFailed and calls loadInterstitialAd when VpnPrefs.isFanAdsNetwork is true and
 * alwaysShowAds is false. Most callbacks also report to EventLogger.
 */
package com.lorredor.vpnfastconnect.base;

import com.lorredor.vpnfastconnect.ui.EventLogger;
import com.lorredor.vpnfastconnect.ui.Logger;
import com.lorredor.vpnfastconnect.ui.VpnPrefs;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

class FanInterstitialListener implements InterstitialAdListener {
   final BaseActivity activity;

   FanInterstitialListener(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onInterstitialDismissed(Ad ad) {
      if (this.activity.dismissListener != null) {
         this.activity.dismissListener.onDismissed();
         this.activity.dismissListener = null;
      }

   }

   @Override
   public void onError(Ad ad, AdError error) {
      EventLogger.logEvent("FanInter", "onError", "Error " + error.getErrorMessage());
      // The event is logged before this check, so errors are still recorded after the activity is
      // gone.
      if (this.activity.weakSelf.get() == null) {
         return;
      }

      Logger.logDebug("loadInterstitialFANAd", "Failed " + error.getErrorMessage());
      this.activity.adsFailed = true;
      if (VpnPrefs.isFanAdsNetwork() && !this.activity.alwaysShowAds) {
         this.activity.loadInterstitialAd();
      }
   }

   @Override
   public void onLoggingImpression(Ad ad) {
      EventLogger.logEvent("FanInter", "onLoggingImpression", "onLoggingImpression");
   }

   @Override
   public void onInterstitialDisplayed(Ad ad) {
      // Showing the interstitial overwrites the saved last IP with an empty string.
      VpnPrefs.saveLastIp(this.activity, "");
      EventLogger.logEvent("FanInter", "Show", "class: " + FanInterstitialListener.class.getCanonicalName());
   }

   @Override
   public void onAdLoaded(Ad ad) {
      EventLogger.logEvent("FanInter", "onAdLoaded", "onAdLoaded");
      Logger.logDebug("loadInterstitialFANAd", "onAdLoaded ");
   }

   @Override
   public void onAdClicked(Ad ad) {
      EventLogger.logEvent("FanInter", "onAdClicked", "clicked");
      if (this.activity.weakSelf.get() == null) {
         return;
      }

      if (this.activity.dismissListener != null) {
         this.activity.dismissListener.onDismissed();
         this.activity.dismissListener = null;
      }
   }
}
