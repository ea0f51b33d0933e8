/*
 * Handles a tap on a VIP server row. It shows a "Please wait" progress message, then asks the
 * activity to import that row's profile. The VpnSelectListener it passes along continues the flow
 * once the profile is ready.
 */
package com.lorredor.vpnfastconnect.activity;

import com.lorredor.vpnfastconnect.adapter.VpnAdapter;
import com.lorredor.vpnfastconnect.database.VPNObject;

final class VipItemClickListener implements VpnAdapter.VpnSelectedListener {
   final ListVIPVPNActivity activity;

   VipItemClickListener(ListVIPVPNActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onVpnSelected(VPNObject selected) {
      ListVIPVPNActivity.showMessage(this.activity, "Please wait");
      ListVIPVPNActivity.importProfile(this.activity, selected.getCountryLong(), selected.getHostName(), selected.getProfile(), new VpnSelectListener(this, selected));
   }
}
