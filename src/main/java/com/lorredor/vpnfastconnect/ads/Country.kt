package com.lorredor.vpnfastconnect.ads

/**
 * One country of the server list; every field has a default, so the no-arg constructor exists.
 */
data class Country(
    var name: String = "",
    var code: String = "",
    var score: Int = 1
)
