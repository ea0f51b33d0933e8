/*
 * When the search box on OpenAppsActivity closes, runs the filter with an empty query and returns
 * false so the SearchView still clears and collapses itself.
 */
package com.lorredor.vpnfastconnect;

import androidx.appcompat.widget.SearchView;

final class OpenAppsSearchCloseListener
implements SearchView.OnCloseListener {
    final OpenAppsActivity activity;

    OpenAppsSearchCloseListener(OpenAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onClose() {
        OpenAppsActivity.getFilter(this.activity).filter("");
        return false;
    }
}
