/*
 * Toggles whether the app at one row of DisallowAppActivity is in the activity's allowed list. A
 * click adds the filtered row's AppPackage when no allowed entry shares its package name.
 * Otherwise it removes every allowed entry with that name. Then it redraws only that row.
 */
package com.lorredor.vpnfastconnect;

import android.view.View;

import com.lorredor.vpnfastconnect.ads.AppPackage;
import com.lorredor.vpnfastconnect.ui.Logger;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

final class ToggleAppClickListener implements View.OnClickListener {
    final DisallowAppActivity.DisallowAppAdapter adapter;
    final int position;

    ToggleAppClickListener(DisallowAppActivity.DisallowAppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        // Index of the clicked app in the allowed list, -1 when it is not there
        Iterator iterator = DisallowAppActivity.getAllowedApps(this.adapter.activity).iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            // Matching uses the package name only, so distinct AppPackage objects with the same
            // name count as the same app; the row is re-read from the filtered data for each
            // comparison.
            if (Intrinsics.areEqual((Object)((AppPackage) iterator.next()).getPackageName(), (Object)((AppPackage) DisallowAppActivity.getFilteredData(this.adapter.activity).get(this.position)).getPackageName())) {
                break;
            }
            index++;
        }
        if (index < 0) {
            Logger.logDebug("nowvpn", "adding to allowed apps" + this.adapter.activity.getPackageName());
            List list = DisallowAppActivity.getAllowedApps(this.adapter.activity);
            list.add(DisallowAppActivity.getFilteredData(this.adapter.activity).get(this.position));
        } else {
            Logger.logDebug("nowvpn", "removing from allowed apps" + this.adapter.activity.getPackageName());
            // removeAll with PackageMatchPredicate also drops any duplicates, not just the entry
            // found at index.
            kotlin.collections.CollectionsKt.removeAll(DisallowAppActivity.getAllowedApps(this.adapter.activity), new PackageMatchPredicate(this));
        }
        adapter.notifyItemChanged(this.position);
    }
}
