/*
 * Creates or re-shows the banner inside the activity's adContainer. With no AdView, it builds one,
 * picks its size from the retry count and the screen type, reads the unit id from the app config,
 * starts the load and attaches an AdLoadListener. An existing AdView is only made visible. In both
 * cases the container is made visible and, unless it holds exactly one child, is cleared and given
 * the AdView centred.
 */
package com.lorredor.vpnfastconnect.base;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorredor.vpnfastconnect.HomeActivity;
import com.lorredor.vpnfastconnect.LaunchVPNActivity;
import com.lorredor.vpnfastconnect.ListVPNActivity;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import de.blinkt.openvpn.core.ICSOpenVPNApplication;

import java.lang.ref.WeakReference;

class BannerAdRunnable implements Runnable {
   final BaseActivity baseActivity;

   BannerAdRunnable(BaseActivity activity) {
      this.baseActivity = activity;
   }

   @Override
   public void run() {
      BaseActivity activity = this.baseActivity;
      ViewGroup currentAdView = activity.adView;
      if (currentAdView == null) {
         activity.adView = new AdView(activity);
         AdSize adSize;
         // After repeated failures fall back to the standard banner size
         if (this.baseActivity.pendingRetries >= 2) {
            adSize = AdSize.BANNER;
         } else if (this.baseActivity.pendingRetries % 2 == 0) {
            if (this.baseActivity instanceof HomeActivity || this.baseActivity instanceof LaunchVPNActivity) {
               adSize = AdSize.LARGE_BANNER;
            } else {
               adSize = AdSize.SMART_BANNER;
            }
         } else {
            adSize = AdSize.SMART_BANNER;
         }

         this.baseActivity.adView.setAdSize(adSize);
         String adUnitId;
         // LaunchVPNActivity uses the connect-screen unit id. Every other screen shares the bottom
         // unit id.
         if (this.baseActivity instanceof LaunchVPNActivity) {
            adUnitId = ICSOpenVPNApplication.config.getAndroid().getAdsSystem().getAdmob().getIdBannerConnectScreenAds();
         } else {
            adUnitId = ICSOpenVPNApplication.config.getAndroid().getAdsSystem().getAdmob().getIdBannerBottomAds();
         }

         this.baseActivity.adView.setAdUnitId(adUnitId);
         if (this.baseActivity.adContainer.getChildCount() != 1) {
            this.baseActivity.adContainer.removeAllViews();
            // -2 is WRAP_CONTENT, and rule 13 with -1 is CENTER_IN_PARENT set to true, so the ad
            // keeps its natural size centred in the container.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.addRule(13, -1);
            this.baseActivity.adContainer.addView(this.baseActivity.adView, params);
         }

         this.baseActivity.adView.loadAd(this.baseActivity.buildAdRequest());
         WeakReference<BaseActivity> activityRef = new WeakReference<>(this.baseActivity);
         this.baseActivity.adView.setAdListener(new AdLoadListener(this, activityRef));
         // The container is emptied right after the load starts. The block at the end then sees
         // zero children and adds the AdView back.
         this.baseActivity.adContainer.removeAllViews();
      } else {
         currentAdView.setVisibility(0);
      }

      RelativeLayout adContainer = this.baseActivity.adContainer;
      boolean isListScreen = this.baseActivity instanceof ListVPNActivity;
      adContainer.setVisibility(0);
      if (this.baseActivity.adContainer.getChildCount() != 1) {
         this.baseActivity.adContainer.removeAllViews();
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
         params.addRule(13, -1);
         this.baseActivity.adContainer.addView(this.baseActivity.adView, params);
      }

   }
}
