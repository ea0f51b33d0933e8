/*
 * Runs after a selected VIP server's profile has been imported. It renames the profile after the
 * server's long country name, saves the country pair as the last connected one, asks the activity
 * to launch the connection, and then hides the progress dialog.
 */
package com.lorredor.vpnfastconnect.activity;

import androidx.core.util.Pair;

import com.lorredor.vpnfastconnect.base.BaseActivity;
import com.lorredor.vpnfastconnect.database.VPNObject;

import de.blinkt.openvpn.VpnProfile;

final class VpnSelectListener implements BaseActivity.ProfileCallback {
   final VipItemClickListener parent;
   final VPNObject vpnObject;

   VpnSelectListener(VipItemClickListener parent, VPNObject vpnObject) {
      this.parent = parent;
      this.vpnObject = vpnObject;
   }

   @Override
   public final void onProfileReady(String profileName, VpnProfile profile) {
      // The rename happens before connectVpn, so the launched profile carries the long country
      // name instead of its imported name.
      profile.mName = this.vpnObject.getCountryLong();
      ListVIPVPNActivity activity = this.parent.activity;
      String countryShort = this.vpnObject.getCountryShort();
      String countryLong = this.vpnObject.getCountryLong();
      ListVIPVPNActivity.setSelectedCountry(activity, new Pair<>(countryShort, countryLong));
      activity = this.parent.activity;
      String countryCode = this.vpnObject.getCountryShort();
      ListVIPVPNActivity.connectVpn(activity, profileName, profile, countryCode, this.vpnObject.getHostName());
      // The dialog is hidden only after the launch has been requested. This closes the progress
      // message shown in VipItemClickListener.
      ListVIPVPNActivity.dismissDialog(this.parent.activity);
   }
}
