/*
 * Groups both ad-network configurations, each defaulting to a new instance.
 */
package com.lorredor.vpnfastconnect.ads

data class AdsSystem(
    var fan: AdsFan = AdsFan(),
    var admob: AdsAdmob = AdsAdmob()
)
