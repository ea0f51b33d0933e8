/*
 * Redraws every row of the recycler view on the activity held by a
 * DisallowAppActivity.AppListLoadCallback when run.
 */
package com.lorredor.vpnfastconnect;

import androidx.recyclerview.widget.RecyclerView;

final class AdapterRefreshRunnable implements Runnable {
    final DisallowAppActivity.AppListLoadCallback owner;

    AdapterRefreshRunnable(DisallowAppActivity.AppListLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        RecyclerView view = (RecyclerView) this.owner.activity.findViewById(ViewIds.recyclerView);
        // Does nothing if the view is absent or has no adapter yet.
        if (view != null) {
            RecyclerView.Adapter adapter = view.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
