/*
 * Receives the loaded app list for OpenAppsActivity as a Kotlin one-argument function. It hides
 * the loading panel, copies the apps into both the filtered list and the full list, then schedules
 * a delayed adapter refresh through RecyclerRefreshRunnable.
 */
package com.lorredor.vpnfastconnect;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lorredor.vpnfastconnect.ads.AppPackage;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class OpenAppsLoadedCallback extends Lambda<Unit> implements Function1<ArrayList<AppPackage>, Unit> {
    final OpenAppsActivity activity;

    OpenAppsLoadedCallback(OpenAppsActivity activity) {
        super(1);
        this.activity = activity;
    }

    public final void updateApps(ArrayList<AppPackage> apps) {
        Intrinsics.checkParameterIsNotNull(apps, "apps");
        LinearLayout linearLayout = (LinearLayout)this.activity.findViewById(ViewIds.loading);
        Intrinsics.checkExpressionValueIsNotNull((Object)linearLayout, "loading");
        // 8 is View.GONE, so the loading panel also stops taking space.
        linearLayout.setVisibility(8);
        // Clearing before adding makes a repeat call replace the entries instead of appending to
        // them.
        OpenAppsActivity.getFilteredApps(this.activity).clear();
        OpenAppsActivity.getFilteredApps(this.activity).addAll(apps);
        OpenAppsActivity.getAppList(this.activity).clear();
        OpenAppsActivity.getAppList(this.activity).addAll(apps);
        RecyclerView recyclerView = (RecyclerView)this.activity.findViewById(ViewIds.recyclerView);
        if (recyclerView != null) {
            // The refresh runs 200 ms later through the view's message queue; if the view is
            // missing, no refresh is scheduled.
            recyclerView.postDelayed(new RecyclerRefreshRunnable(this), 200L);
        }
    }

    @Override
    public Unit invoke(ArrayList<AppPackage> object) {
        this.updateApps(object);
        return Unit.INSTANCE;
    }
}
