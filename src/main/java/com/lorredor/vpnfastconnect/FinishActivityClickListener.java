/*
 * Click handler that finishes DisallowAppActivity; the clicked view itself is not used.
 */
package com.lorredor.vpnfastconnect;

import android.view.View;

final class FinishActivityClickListener implements View.OnClickListener {
    final DisallowAppActivity activity;

    FinishActivityClickListener(DisallowAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.finish();
    }
}
