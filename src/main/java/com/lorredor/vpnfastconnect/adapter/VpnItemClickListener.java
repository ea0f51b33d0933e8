/*
 * Reports the VPNObject at a position fixed at bind time to the adapter's VpnSelectedListener,
 * reading the list only when the row is tapped; nothing happens if no listener is set.
 */
package com.lorredor.vpnfastconnect.adapter;

import android.view.View;

class VpnItemClickListener implements View.OnClickListener {
    final VpnAdapter adapter;
    final int position;

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onVpnSelected(adapter.vpns.get(position));
        }
    }

    VpnItemClickListener(VpnAdapter vpnAdapter, int i) {
        adapter = vpnAdapter;
        position = i;
    }
}
