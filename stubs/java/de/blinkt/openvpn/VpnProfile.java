// Stand-in for the OpenVPN engine (ics-openvpn): a profile as ConfigParser reads it from .ovpn text.
package de.blinkt.openvpn;

import android.content.Context;
import android.text.TextUtils;

import com.lorredor.vpnfastconnect.R;

import java.util.HashSet;
import java.util.UUID;

/**
 * checkProfile only checks that a server name is set and needUserPWInput only checks the username
 * and password, unlike ics-openvpn, whose checks also cover keys, certificates and more settings.
 */
public class VpnProfile {
    public static final String INLINE_TAG = "[[INLINE]]";

    private final UUID mUuid = UUID.randomUUID();

    public String mName;
    public String mHostName;
    public String mServerName;
    public String mServerPort = "1194";
    public boolean mUseUdp = true;
    public boolean mUserPassAuth;
    public String mUsername;
    public String mPassword;
    public String mCaFilename;
    public String mClientCertFilename;
    public String mClientKeyFilename;
    public String mTLSAuthFilename;
    public String mPKCS12Filename;
    public String mCrlFilename;
    public HashSet<String> mAllowedAppsVpn = new HashSet<>();
    public boolean mAllowedAppsVpnAreDisallowed = true;

    public VpnProfile(String name) {
        mName = name;
    }

    public static boolean isEmbedded(String data) {
        return data != null && data.startsWith(INLINE_TAG);
    }

    public UUID getUUID() {
        return mUuid;
    }

    public String getName() {
        return mName;
    }

    public int checkProfile(Context context) {
        if (TextUtils.isEmpty(mServerName)) {
            return R.string.config_error_found;
        }
        return R.string.no_error_found;
    }

    public int needUserPWInput(String transientCertOrPkcs12PW, String transientAuthPW) {
        if (mUserPassAuth && (TextUtils.isEmpty(mUsername) || (TextUtils.isEmpty(mPassword) && TextUtils.isEmpty(transientAuthPW)))) {
            return R.string.password;
        }
        return 0;
    }
}
