// Stand-in for the Google Mobile Ads SDK: no rewarded ad is ever served here.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
