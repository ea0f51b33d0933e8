// Stand-in for the OpenVPN engine (ics-openvpn): asks to confirm, stops the stand-in tunnel and answers RESULT_OK.
package de.blinkt.openvpn.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import de.blinkt.openvpn.core.VPNLaunchHelper;

/**
 * Stops the tunnel through VPNLaunchHelper directly, unlike ics-openvpn, which binds to
 * OpenVPNService and asks it.
 */
public class DisconnectVPN extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle("Disconnect VPN")
                .setMessage("Stop the current VPN connection?")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    VPNLaunchHelper.stopOpenVpn();
                    setResult(RESULT_OK);
                    finish();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> finish())
                .setOnCancelListener(dialog -> finish())
                .show();
    }
}
