/*
 * Click handler that finishes OpenAppsActivity; the clicked view itself is not used.
 */
package com.lorredor.vpnfastconnect;

import android.view.View;

final class OpenAppsFinishClickListener implements View.OnClickListener {
    final OpenAppsActivity activity;

    OpenAppsFinishClickListener(OpenAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.finish();
    }
}
