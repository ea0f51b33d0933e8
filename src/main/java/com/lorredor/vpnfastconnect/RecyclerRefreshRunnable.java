/*
 * Redraws every row of OpenAppsActivity's recycler view; OpenAppsLoadedCallback posts it 200 ms
 * after filling the activity's lists.
 */
package com.lorredor.vpnfastconnect;

import androidx.recyclerview.widget.RecyclerView;

final class RecyclerRefreshRunnable implements Runnable {
    final OpenAppsLoadedCallback owner;

    RecyclerRefreshRunnable(OpenAppsLoadedCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        RecyclerView view = (RecyclerView) this.owner.activity.findViewById(ViewIds.recyclerView);
        // Does nothing if the view or its adapter is missing.
        if (view != null) {
            RecyclerView.Adapter adapter = view.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
