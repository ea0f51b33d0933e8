// Stand-in for the OpenVPN engine (ics-openvpn): no tunnel is built; the start only tries a TCP connection to the profile's remote.
package de.blinkt.openvpn.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import de.blinkt.openvpn.VpnProfile;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * No tunnel is built: a TCP connect to the remote, even for UDP profiles, reports CONNECTED if it
 * succeeds within 3000 ms and CONNECTRETRY otherwise, and a later start or stop discards an
 * earlier result, unlike ics-openvpn, which starts OpenVPNService.
 */
public class VPNLaunchHelper {
    private static final int CONNECT_TIMEOUT_MS = 3000;

    private static int attempt = 0;

    public static void startOpenVpn(VpnProfile startprofile, Context context) {
        final int thisAttempt = ++attempt;
        if (!startprofile.mAllowedAppsVpn.isEmpty()) {
            VpnStatus.logInfo((startprofile.mAllowedAppsVpnAreDisallowed ? "Apps excluded from the VPN: " : "Apps allowed in the VPN: ")
                    + TextUtils.join(", ", startprofile.mAllowedAppsVpn));
        }
        VpnStatus.updateStateString("VPN_GENERATE_CONFIG", "", 0, ConnectionStatus.LEVEL_START);

        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String address = null;
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(startprofile.mServerName, Integer.parseInt(startprofile.mServerPort)), CONNECT_TIMEOUT_MS);
                address = socket.getInetAddress().getHostAddress();
            } catch (IOException | IllegalArgumentException e) {
                VpnStatus.logException(startprofile.mServerName + ":" + startprofile.mServerPort, e);
            }
            final String serverAddress = address;
            mainHandler.post(() -> {
                if (thisAttempt != attempt) {
                    return;
                }
                if (serverAddress != null) {
                    VpnStatus.setConnectedVPNProfile(startprofile.getUUID().toString());
                    VpnStatus.updateStateString("CONNECTED", serverAddress, 0, ConnectionStatus.LEVEL_CONNECTED);
                } else {
                    VpnStatus.updateStateString("CONNECTRETRY", "", 0, ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
                }
            });
        }).start();
    }

    public static boolean stopOpenVpn() {
        attempt++;
        if (!VpnStatus.isDisconnected()) {
            VpnStatus.updateStateString("NOPROCESS", "", 0, ConnectionStatus.LEVEL_NOTCONNECTED);
        }
        return true;
    }
}
