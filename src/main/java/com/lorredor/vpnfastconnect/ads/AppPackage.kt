/*
 * Describes a promoted app, mapped to and from JSON by Gson through the SerializedName keys.
 */
package com.lorredor.vpnfastconnect.ads

import com.google.gson.annotations.SerializedName

/**
 * JvmOverloads lets Java callers leave out packageName and appIcon, but appName has no default and
 * must always be passed.
 */
data class AppPackage @JvmOverloads constructor(
    @SerializedName("package")
    var packageName: String = "",

    @SerializedName("name")
    var appName: String,

    var appIcon: Int = -1
) {
    // Not part of equals/hashCode/toString/copy
    @SerializedName("desc")
    var description: String? = null

    @SerializedName("iconUrl")
    var iconUrl: String? = null

    /**
     * The Android and iOS links are kept apart, and either can stay null.
     */
    @SerializedName("urlAndroid")
    var linkAndroid: String? = null

    @SerializedName("urlIos")
    var linkIOs: String? = null
}
