package com.lorredor.vpnfastconnect;

import androidx.appcompat.widget.SearchView;

import e.e.b.g_2;

/**
 * Filters the apps list on every keystroke and on submit with the same text.
 */
public final class OpenAppsSearchQueryListener
implements SearchView.OnQueryTextListener {
    final OpenAppsActivity activity;

    OpenAppsSearchQueryListener(OpenAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        g_2.b(newText, "newText");
        OpenAppsActivity.getAdapter(this.activity).filter(newText);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        g_2.b(query, "query");
        OpenAppsActivity.getAdapter(this.activity).filter(query);
        return true;
    }
}
