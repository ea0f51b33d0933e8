package com.lorredor.vpnfastconnect;

import b.h.h.d_2;

import com.lorredor.vpnfastconnect.database.VPNObject;
import com.lorredor.vpnfastconnect.vpn.ProfileLoader;

import de.blinkt.openvpn.k;

/**
 * Once a server profile has loaded, names it by country, remembers the country and starts the
 * connection.
 */
class VpnProfileSelectedCallback implements ProfileLoader.ProfileCallback {
	final ListVPNOfCountryActivity activity;
	final VPNObject server;

	VpnProfileSelectedCallback(ListVPNOfCountryActivity activity, VPNObject server) {
		this.activity = activity;
		this.server = server;
	}

	@Override
	public void onProfileReady(String fileName, k profile) {
		// The profile is given the server's long country name before it is launched.
		profile.e = server.getCountryLong();
		activity.rememberCountry(new d_2<String, String>(server.getCountryShort(), server.getCountryLong()));
		activity.launchVpnProfile(fileName, profile, server.getCountryShort(), server.getHostName());
		// The progress indicator is hidden only after the launch call has returned.
		activity.hideProgress();
	}
}
