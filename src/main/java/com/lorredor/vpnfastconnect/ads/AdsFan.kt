/*
 * Holds a single mutable placement id with a default value.
 */
package com.lorredor.vpnfastconnect.ads

data class AdsFan(
    var adsId: String = "YOUR_PLACEMENT_ID"
)
