/*
 * Gson-mapped IP lookup result where the JSON field "query" fills ip and the country fields stay
 * null when absent.
 */
package com.lorredor.vpnfastconnect.ads

import com.google.gson.annotations.SerializedName

data class IpApiModel(@SerializedName("query") var ip: String, var country: String? = null, var countryCode: String? = null) {
    /**
     * Replaces the generated data-class text so the output is labelled IPApi.
     */
    override fun toString(): String {
        return "IPApi(ip=$ip, country=$country, countryCode=$countryCode)"
    }

}
