/*
 * Fills an empty VPN table from the .ovpn files under the "ovpn" assets folder, and does nothing
 * if any row is already stored. Each file becomes a VPNObject holding the file's text as its
 * profile and country fields taken from the file name. All objects are inserted in one batch. The
 * work is blocking database and asset I/O.
 */
package com.lorredor.vpnfastconnect.database

import com.lorredor.vpnfastconnect.base.Constants
import de.blinkt.openvpn.core.ICSOpenVPNApplication

class OvpnLoader {
    companion object {
        @Suppress("BlockingMethodInNonBlockingContext")
        fun loadOvpnFiles() {
            val storedVpns = AppDatabaseHolder.getDatabase().vpnDao().getAllVpnObjects()
            if (storedVpns.isEmpty()) {
                val fileNames = ICSOpenVPNApplication.instance.applicationContext.assets.list("ovpn")
                val ovpnFiles = mutableListOf<VPNObject>()
                // A null listing counts as size zero, so no objects are built.
                for (i in 0 until (fileNames?.size ?: 0)) {
                    val fileName = ICSOpenVPNApplication.instance.applicationContext.assets.list("ovpn")!![i]
                    // The first six characters of the file name identify the country; characters 4-6 are its short code
                    val countryFull = Constants.countryNames[fileName.substring(0, 6)] ?: "Unknown"
                    val inputStream = ICSOpenVPNApplication.instance.applicationContext.assets.open("ovpn/$fileName")

                    // Reads the whole file; use closes the reader, and the asset stream with it.
                    val text: String = inputStream.bufferedReader().use {
                        it.readText()
                    }
                    val vpsObject = VPNObject()
                    vpsObject.hostName = fileName
                    vpsObject.type = -1
                    vpsObject.profile = text
                    // For a name such as "abcdUS.ovpn", substring(4, 6) gives "US". A name shorter
                    // than six characters already throws at the country lookup above.
                    vpsObject.countryShort = fileName.substring(4, 6)
                    vpsObject.countryLong = countryFull
                    vpsObject.timeUpdate = System.currentTimeMillis()
                    ovpnFiles.add(
                        vpsObject
                    )
                }
                // The emptiness check above means these rows are added only while the table has no
                // rows.
                if (ovpnFiles.isNotEmpty()) AppDatabaseHolder.getDatabase().vpnDao().insertVpnObjects(
                    ovpnFiles
                )

            }
        }
    }
}
