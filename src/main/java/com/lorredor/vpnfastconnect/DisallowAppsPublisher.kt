/*
 * Runnable that replaces the activity's filtered list with a finished filter result, then asks the
 * RecyclerView adapter to redraw every row.
 */
package com.lorredor.vpnfastconnect

import androidx.recyclerview.widget.RecyclerView
import com.lorredor.vpnfastconnect.ads.AppPackage

internal class DisallowAppsPublisher(private val appFilter: DisallowAppActivity.AppFilter,
    private val results: List<AppPackage>) : Runnable {
    override fun run() {
        DisallowAppActivity.getFilteredData(appFilter.activity).clear()
        DisallowAppActivity.getFilteredData(appFilter.activity).addAll(results)
        // Safe calls mean nothing is redrawn if the view or adapter is absent.
        appFilter.activity.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
    }
}
