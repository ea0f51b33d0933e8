// Stand-in for the OpenVPN engine's (ics-openvpn) FAQ fragment: a short static FAQ text.
package de.blinkt.openvpn.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Shows a fixed four-question FAQ as plain padded text inside a ScrollView, built in code without
 * a layout resource.
 */
public class FaqFragment extends Fragment {
    private static final String FAQ = "How do I connect?\n"
            + "Tap the start button on the home screen, or pick a country or a server from the lists.\n\n"
            + "How do I disconnect?\n"
            + "Tap the start button again while connected and confirm.\n\n"
            + "Why does it switch servers while connecting?\n"
            + "A server that does not answer is skipped and the next server of the list is tried.\n\n"
            + "Can some apps bypass the VPN?\n"
            + "Yes: the apps chosen in the app list are left out of the VPN.";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getContext());
        text.setPadding(32, 32, 32, 32);
        text.setText(FAQ);
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(text);
        return scroll;
    }
}
