package com.lorredor.vpnfastconnect;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorredor.vpnfastconnect.ads.AppPackage;

import e.e.b.g_2;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Receives the loaded apps, hides the loading view and fills both lists.
 */
final class OpenAppsLoadedCallback extends Lambda implements Function1 {
    final OpenAppsActivity activity;

    OpenAppsLoadedCallback(OpenAppsActivity activity) {
        super(1);
        this.activity = activity;
    }

    public final void updateApps(ArrayList<AppPackage> apps) {
        g_2.b(apps, "apps");
        LinearLayout linearLayout = (LinearLayout)this.activity._$_findCachedViewById(ViewIds.loading);
        g_2.a((Object)linearLayout, "loading");
        // The value 8 is View.GONE, so the loading view takes up no space.
        linearLayout.setVisibility(8);
        // Both lists are cleared before refilling, so a repeated load never duplicates entries.
        OpenAppsActivity.getFilteredApps(this.activity).clear();
        OpenAppsActivity.getFilteredApps(this.activity).addAll(apps);
        OpenAppsActivity.getAppList(this.activity).clear();
        OpenAppsActivity.getAppList(this.activity).addAll(apps);
        RecyclerView recyclerView = (RecyclerView)this.activity._$_findCachedViewById(ViewIds.recyclerView);
        if (recyclerView != null) {
            // The redraw runs 200 ms later, and only if the list view is present.
            recyclerView.postDelayed(new RecyclerRefreshRunnable(this), 200L);
        }
    }

    @Override
    public Object invoke(Object object) {
        this.updateApps((ArrayList<AppPackage>) object);
        return Unit.INSTANCE;
    }
}
