/*
 * Holds app-wide ad and country settings, each mutable with a default, and nests the ad ids
 * through adsSystem.
 */
package com.lorredor.vpnfastconnect.ads

/**
 * isDisallowAdsUsingVPN is an Int rather than a Boolean, and listPromotionApp is the only nullable
 * field.
 */
data class AndroidModel(
    var fullScreenAdsWhenConnected: Boolean = true,
    var isShuffe: Boolean = true,
    var numberRepeatPopup: Int = 3,
    var isDisallowAdsUsingVPN: Int = 1,
    var listBackupCountry: List<String> =
        listOf("US", "CA", "DE", "FR", "PL", "GB", "JP", "SG"),
    var listVipCountry: List<String> =
        listOf("US", "CA", "DE", "FR", "PL", "GB", "JP", "SG", "KR"),
    var adsNetwork:String = "admob",
    var listPromotionApp :ArrayList<AppPackage>? = null,
    var adsSystem: AdsSystem = AdsSystem(),
)
