// Stand-in for the OpenVPN engine's (ics-openvpn) traffic graph fragment: the traffic totals and speeds as text.
package de.blinkt.openvpn.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;

/**
 * Shows traffic totals and per-interval amounts as text, listening to VpnStatus byte counts only
 * between onResume and onPause.
 */
public class GraphFragment extends Fragment implements VpnStatus.ByteCountListener {
    private TextView trafficText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        trafficText = new TextView(getActivity());
        trafficText.setPadding(32, 32, 32, 32);
        return trafficText;
    }

    @Override
    public void onResume() {
        super.onResume();
        VpnStatus.addByteCountListener(this);
    }

    @Override
    public void onPause() {
        VpnStatus.removeByteCountListener(this);
        super.onPause();
    }

    @Override
    public void updateByteCount(long in, long out, long diffIn, long diffOut) {
        trafficText.setText(String.format("In: %s (%s)\nOut: %s (%s)",
                OpenVPNService.humanReadableByteCount(in, false, getResources()), OpenVPNService.humanReadableByteCount(diffIn, true, getResources()),
                OpenVPNService.humanReadableByteCount(out, false, getResources()), OpenVPNService.humanReadableByteCount(diffOut, true, getResources())));
    }
}
