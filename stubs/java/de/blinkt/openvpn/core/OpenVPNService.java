// Stand-in for the OpenVPN engine (ics-openvpn): the VPN service only hands out the binder that stops the stand-in tunnel.
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.content.res.Resources;
import android.net.VpnService;
import android.os.IBinder;

import java.util.Locale;

/**
 * No tunnel runs here, and humanReadableByteCount ignores res, unlike ics-openvpn, which runs
 * OpenVPN and takes its unit strings from resources.
 */
public class OpenVPNService extends VpnService {
    private static final String START_SERVICE = "com.lorredor.vpnfastconnect.START_SERVICE";

    private final IBinder mBinder = new IOpenVPNServiceInternal.Stub() {
        @Override
        public boolean stopVPN(boolean replaceConnection) {
            return VPNLaunchHelper.stopOpenVpn();
        }
    };

    public static String humanReadableByteCount(long bytes, boolean speed, Resources res) {
        String suffix = speed ? "/s" : "";
        if (bytes < 1024) {
            return bytes + " B" + suffix;
        }
        int exp = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.getDefault(), "%.1f %sB%s", bytes / Math.pow(1024, exp), "KMGTPE".charAt(exp - 1), suffix);
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (START_SERVICE.equals(intent.getAction())) {
            return mBinder;
        }
        return super.onBind(intent);
    }
}
