package com.lorredor.vpnfastconnect

import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import com.lorredor.vpnfastconnect.ads.AppPackage

/**
 * Runnable that swaps the activity's filtered list for the filter results and redraws.
 */
internal class DisallowAppsPublisher(private val appFilter: DisallowAppActivity.AppFilter,
    private val results: Filter.FilterResults) : Runnable {
    override fun run() {
        // Refilled in place, not reassigned, so the adapter keeps its list.
        appFilter.activity.getFilteredApps().clear()
        appFilter.activity.getFilteredApps().addAll(results.values as List<AppPackage>)
        appFilter.activity.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
    }
}
