/*
 * Listener that BannerAdRunnable attaches to each Google banner AdView. On a load failure it adds
 * one to the activity's retry count, removes and destroys the current AdView, and, while fewer
 * than three failures have built up, posts showBannerAd again after one second. After that it
 * calls loadFanBanner unless VpnPrefs.isFanAdsNetwork is true. A successful load makes the
 * container visible and resets the count to zero. The activity is read through a weak reference,
 * so work is skipped once the activity is gone.
 */
package com.lorredor.vpnfastconnect.base;

import com.lorredor.vpnfastconnect.ui.Logger;
import com.lorredor.vpnfastconnect.ui.VpnPrefs;
import com.google.android.gms.ads.AdListener;

import java.lang.ref.WeakReference;

class AdLoadListener extends AdListener {
   final BannerAdRunnable bannerAd;
   final WeakReference activityRef;

   AdLoadListener(BannerAdRunnable bannerAd, WeakReference activityRef) {
      this.bannerAd = bannerAd;
      this.activityRef = activityRef;
   }

   @Override
   public void onAdFailedToLoad(int errorCode) {
      super.onAdFailedToLoad(errorCode);
      Logger.logDebug("LoadAds", "onAdFailedToLoad" + errorCode);
      if (this.activityRef.get() != null && this.bannerAd.baseActivity.adView != null) {
         BaseActivity activity = (BaseActivity)this.activityRef.get();
         activity.pendingRetries = activity.pendingRetries + 1;
         ((BaseActivity)this.activityRef.get()).adContainer.removeAllViews();
         this.bannerAd.baseActivity.adView.destroy();
         this.bannerAd.baseActivity.adView = null;
         // Example: failure counts 1 and 2 schedule a retry, while 3 stops retrying. Setting
         // adView to null makes the next BannerAdRunnable build a new view.
         if (((BaseActivity)this.activityRef.get()).pendingRetries < 3) {
            WeakReference ref = this.activityRef;
            ((BaseActivity)this.activityRef.get()).adContainer.postDelayed(() -> {
               if (ref.get() != null) {
                  ((BaseActivity)ref.get()).showBannerAd();
               }
            }, 1000L);
         } else if (!VpnPrefs.isFanAdsNetwork()) {
            this.bannerAd.baseActivity.loadFanBanner();
         }
      }
   }

   @Override
   public void onAdLoaded() {
      super.onAdLoaded();
      WeakReference ref = this.activityRef;
      this.bannerAd.baseActivity.runOnUiThread(() -> {
         if (ref.get() != null) {
            ((BaseActivity)ref.get()).adContainer.setVisibility(0);
            ((BaseActivity)ref.get()).pendingRetries = 0;
         }
      });
   }
}
