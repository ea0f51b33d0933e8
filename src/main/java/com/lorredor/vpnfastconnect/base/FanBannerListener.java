package com.lorredor.vpnfastconnect.base;

import com.lorredor.vpnfastconnect.ui.EventLogger;
import com.lorredor.vpnfastconnect.ui.Logger;
import com.lorredor.vpnfastconnect.ui.VpnPrefs;
import com.facebook.ads.a_2;
import com.facebook.ads.b_2;
import com.facebook.ads.c_2;

import java.lang.ref.WeakReference;

/**
 * Listener for the Facebook Audience Network banner; it ignores events once the activity has been
 * collected.
 */
class FanBannerListener implements c_2 {
   final BaseActivity activity;
   final WeakReference activityRef;

   FanBannerListener(BaseActivity activity, WeakReference activityRef) {
      this.activity = activity;
      this.activityRef = activityRef;
   }

   @Override
   public void a(a_2 ad, b_2 error) {
      if (this.activityRef.get() == null) {
         return;
      }

      Logger.logInfo("FbAds", error.b());
      this.activity.adsFailed = true;
      // When that network is the current preference, a failure falls back to the AdMob banner.
      if (VpnPrefs.isFanAdsNetwork()) {
         ((BaseActivity)this.activityRef.get()).showBannerAd();
         EventLogger.logEvent("FAN_Clicked", "FAN_Clicked", "onError " + error.b());
      }
   }

   @Override
   public void b(a_2 ad) {
   }

   @Override
   public void d(a_2 ad) {
      if (this.activityRef.get() != null) {
         ((BaseActivity)this.activityRef.get()).adContainer.setVisibility(0);
         EventLogger.logEvent("FAN_Clicked", "FAN_Clicked", "onAdLoaded");
      }
   }

   @Override
   public void e(a_2 ad) {
      if (this.activityRef.get() != null) {
         EventLogger.logEvent("FAN_Clicked", "FAN_Clicked", "Get 1 clicked");
      }
   }
}
