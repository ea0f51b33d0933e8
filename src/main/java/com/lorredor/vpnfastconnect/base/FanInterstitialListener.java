package com.lorredor.vpnfastconnect.base;

import com.lorredor.vpnfastconnect.ui.EventLogger;
import com.lorredor.vpnfastconnect.ui.Logger;
import com.lorredor.vpnfastconnect.ui.VpnPrefs;
import com.facebook.ads.a_2;
import com.facebook.ads.b_2;
import com.facebook.ads.n;

/**
 * Listener for the Facebook interstitial. Its dismiss callback fires at most once, because it is
 * cleared right after it runs.
 */
class FanInterstitialListener implements n {
   final BaseActivity activity;

   FanInterstitialListener(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void a(a_2 ad) {
      if (this.activity.dismissListener != null) {
         this.activity.dismissListener.onDismiss();
         this.activity.dismissListener = null;
      }

   }

   @Override
   public void a(a_2 ad, b_2 error) {
      EventLogger.logEvent("FanInter", "onError", "Error " + error.b());
      if (this.activity.weakSelf.get() == null) {
         return;
      }

      Logger.logDebug("loadInterstitialFANAd", "Failed " + error.b());
      this.activity.adsFailed = true;
      // Loads the AdMob interstitial only when the FAN network is preferred and alwaysShowAds is
      // not set. AdMob failures set that flag, which keeps the two networks from retrying each
      // other forever.
      if (VpnPrefs.isFanAdsNetwork() && !this.activity.alwaysShowAds) {
         this.activity.loadInterstitialAd();
      }
   }

   @Override
   public void b(a_2 ad) {
      EventLogger.logEvent("FanInter", "onLoggingImpression", "onLoggingImpression");
   }

   @Override
   public void c(a_2 ad) {
      // Clears the saved last IP each time an interstitial is shown.
      VpnPrefs.saveLastIp(this.activity, "");
      EventLogger.logEvent("FanInter", "Show", "class: " + FanInterstitialListener.class.getCanonicalName());
   }

   @Override
   public void d(a_2 ad) {
      EventLogger.logEvent("FanInter", "onAdLoaded", "onAdLoaded");
      Logger.logDebug("loadInterstitialFANAd", "onAdLoaded ");
   }

   @Override
   public void e(a_2 ad) {
      EventLogger.logEvent("FanInter", "onAdClicked", "clicked");
      if (this.activity.weakSelf.get() == null) {
         return;
      }

      // A click also counts as dismissal so the waiting flow can go on.
      if (this.activity.dismissListener != null) {
         this.activity.dismissListener.onDismiss();
         this.activity.dismissListener = null;
      }
   }
}
