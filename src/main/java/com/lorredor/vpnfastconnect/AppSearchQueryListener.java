/*
 * Passes each edit and each submit of the search text on DisallowAppActivity to that activity's
 * filter, so the list narrows as the user types.
 */
package com.lorredor.vpnfastconnect;

import androidx.appcompat.widget.SearchView;

import kotlin.jvm.internal.Intrinsics;

public final class AppSearchQueryListener
implements SearchView.OnQueryTextListener {
    final DisallowAppActivity activity;

    AppSearchQueryListener(DisallowAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Kotlin null check: a null text throws here instead of reaching the filter.
        Intrinsics.checkParameterIsNotNull(newText, "newText");
        DisallowAppActivity.getFilter(this.activity).filter(newText);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        Intrinsics.checkParameterIsNotNull(query, "query");
        DisallowAppActivity.getFilter(this.activity).filter(query);
        // Returning true marks the submit as handled, so the SearchView skips its default submit
        // action.
        return true;
    }
}
