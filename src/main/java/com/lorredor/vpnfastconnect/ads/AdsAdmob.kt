/*
 * Holds mutable AdMob identifiers, the app id and one ad unit id per placement, each given a
 * default value.
 */
package com.lorredor.vpnfastconnect.ads

/**
 * Both banner ids start with the same default string.
 */
data class AdsAdmob(
    var appId: String = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX",
    var IdBannerBottomAds: String = "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT",
    var IdRewardAds: String = "ca-app-pub-XXXXXXXXXXXXXXXX/REWARDED_AD_UNIT",
    var IdFullScreenAds: String = "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_AD_UNIT",
    var IdBannerConnectScreenAds: String = "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_AD_UNIT"

)
