/*
 * Tracks the binding to the internal VPN service. vpnManager holds the IOpenVPNServiceInternal
 * interface while bound and is null after a disconnect, and the activity's onVpnServiceChanged
 * hook is called after each change.
 */
package com.lorredor.vpnfastconnect.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import de.blinkt.openvpn.core.IOpenVPNServiceInternal;

class VpnServiceConnection implements ServiceConnection {
   final BaseActivity activity;

   VpnServiceConnection(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onServiceConnected(ComponentName name, IBinder binder) {
      // onVpnServiceChanged runs on both connect and disconnect, so the flow continues either way.
      this.activity.vpnManager = IOpenVPNServiceInternal.Stub.asInterface(binder);
      this.activity.onVpnServiceChanged();
   }

   @Override
   public void onServiceDisconnected(ComponentName name) {
      // The field is cleared before the notification, so onVpnServiceChanged sees null.
      this.activity.vpnManager = null;
      this.activity.onVpnServiceChanged();
   }
}
