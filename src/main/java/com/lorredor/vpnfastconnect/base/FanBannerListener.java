/*
 * Listener for the com.facebook.ads banner. An error sets adsFailed and, when
 * VpnPrefs.isFanAdsNetwork is true, falls back to showBannerAd. A successful load makes the ad
 * container visible. Load, error and click outcomes go to EventLogger, and the handlers first
 * check the weakly held activity and stop if it is gone.
 */
package com.lorredor.vpnfastconnect.base;

import com.lorredor.vpnfastconnect.ui.EventLogger;
import com.lorredor.vpnfastconnect.ui.Logger;
import com.lorredor.vpnfastconnect.ui.VpnPrefs;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import java.lang.ref.WeakReference;

class FanBannerListener implements AdListener {
   final BaseActivity activity;
   final WeakReference activityRef;

   FanBannerListener(BaseActivity activity, WeakReference activityRef) {
      this.activity = activity;
      this.activityRef = activityRef;
   }

   @Override
   public void onError(Ad ad, AdError error) {
      if (this.activityRef.get() == null) {
         return;
      }

      Logger.logInfo("FbAds", error.getErrorMessage());
      this.activity.adsFailed = true;
      if (VpnPrefs.isFanAdsNetwork()) {
         ((BaseActivity)this.activityRef.get()).showBannerAd();
         EventLogger.logEvent("FAN_Clicked", "FAN_Clicked", "onError " + error.getErrorMessage());
      }
   }

   @Override
   public void onLoggingImpression(Ad ad) {
   }

   @Override
   public void onAdLoaded(Ad ad) {
      if (this.activityRef.get() != null) {
         ((BaseActivity)this.activityRef.get()).adContainer.setVisibility(0);
         EventLogger.logEvent("FAN_Clicked", "FAN_Clicked", "onAdLoaded");
      }
   }

   @Override
   public void onAdClicked(Ad ad) {
      if (this.activityRef.get() != null) {
         EventLogger.logEvent("FAN_Clicked", "FAN_Clicked", "Get 1 clicked");
      }
   }
}
