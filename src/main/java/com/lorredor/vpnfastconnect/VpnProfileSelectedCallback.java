/*
 * Runs once a VPN profile for a chosen server is ready. It names the profile after the server's
 * long country name and saves the server's short and long country names as last connected. It then
 * launches the profile through ListVPNOfCountryActivity with the server's host name and hides the
 * progress indicator.
 */
package com.lorredor.vpnfastconnect;

import androidx.core.util.Pair;

import com.lorredor.vpnfastconnect.database.VPNObject;
import com.lorredor.vpnfastconnect.base.BaseActivity;

import de.blinkt.openvpn.VpnProfile;

class VpnProfileSelectedCallback implements BaseActivity.ProfileCallback {
	final ListVPNOfCountryActivity activity;
	final VPNObject server;

	VpnProfileSelectedCallback(ListVPNOfCountryActivity activity, VPNObject server) {
		this.activity = activity;
		this.server = server;
	}

	@Override
	public void onProfileReady(String fileName, VpnProfile profile) {
		profile.mName = server.getCountryLong();
		activity.saveLastConnected(new Pair<String, String>(server.getCountryShort(), server.getCountryLong()));
		activity.launchVpnProfile(fileName, profile, server.getCountryShort(), server.getHostName());
		activity.hideProgress();
	}
}
