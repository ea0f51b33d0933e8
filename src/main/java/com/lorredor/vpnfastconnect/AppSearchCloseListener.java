/*
 * When the app search box on DisallowAppActivity closes, runs the filter with an empty query and
 * returns false so the SearchView still clears and collapses itself.
 */
package com.lorredor.vpnfastconnect;

import androidx.appcompat.widget.SearchView;

final class AppSearchCloseListener implements SearchView.OnCloseListener {
    final DisallowAppActivity activity;

    AppSearchCloseListener(DisallowAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onClose() {
        DisallowAppActivity.getFilter(this.activity).filter("");
        return false;
    }
}
