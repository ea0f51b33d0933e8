/*
 * Passes each edit and each submit of the search text on OpenAppsActivity to that activity's
 * filter, so the list narrows as the user types.
 */
package com.lorredor.vpnfastconnect;

import androidx.appcompat.widget.SearchView;

import kotlin.jvm.internal.Intrinsics;

public final class OpenAppsSearchQueryListener
implements SearchView.OnQueryTextListener {
    final OpenAppsActivity activity;

    OpenAppsSearchQueryListener(OpenAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Kotlin null check: a null text throws here instead of reaching the filter.
        Intrinsics.checkParameterIsNotNull(newText, "newText");
        OpenAppsActivity.getFilter(this.activity).filter(newText);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Intrinsics.checkParameterIsNotNull(query, "query");
        // Returning true marks the submit as handled, so the SearchView skips its default submit
        // action.
        OpenAppsActivity.getFilter(this.activity).filter(query);
        return true;
    }
}
