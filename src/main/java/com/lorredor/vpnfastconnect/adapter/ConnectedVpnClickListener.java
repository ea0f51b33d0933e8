/*
 * Click handler for the connected server row; its onClick is empty, so taps on that row are
 * ignored.
 */
package com.lorredor.vpnfastconnect.adapter;

import android.view.View;

class ConnectedVpnClickListener implements View.OnClickListener {
    final VpnAdapter adapter;

    @Override
    public void onClick(View v) {
    }

    ConnectedVpnClickListener(VpnAdapter vpnAdapter) {
        adapter = vpnAdapter;
    }
}
