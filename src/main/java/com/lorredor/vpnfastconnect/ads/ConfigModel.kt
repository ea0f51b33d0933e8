/*
 * Mutable configuration holder where every field has a default, so it can be built without
 * arguments; only the promotion app list may be null.
 */
package com.lorredor.vpnfastconnect.ads

data class ConfigModel(
    var lastUpdate: String = "2019-05-18 16:40:47",
    var listPromotionApp: List<AppPackage>? = null,
    var apiDomain: String = "http://config-host.example",
    var webDomain: String = "http://portal-host.example",
    var topServerAutoConnect: Int = 5,
    var android: AndroidModel = AndroidModel()
)
