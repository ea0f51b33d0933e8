// Stand-in for the OpenVPN engine (ics-openvpn): the profiles of this process, kept in memory by UUID.
package de.blinkt.openvpn.core;

import android.content.Context;

import de.blinkt.openvpn.VpnProfile;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The save methods and updateLRU do nothing, so profiles end with the process, unlike ics-openvpn,
 * which persists them.
 */
public class ProfileManager {
    private static final ProfileManager instance = new ProfileManager();

    private final ConcurrentHashMap<String, VpnProfile> profiles = new ConcurrentHashMap<>();

    public static ProfileManager getInstance(Context context) {
        return instance;
    }

    public static VpnProfile get(Context context, String profileUUID) {
        return profileUUID == null ? null : instance.profiles.get(profileUUID);
    }

    public static void updateLRU(Context c, VpnProfile profile) {
    }

    public void addProfile(VpnProfile profile) {
        profiles.put(profile.getUUID().toString(), profile);
    }

    public void saveProfile(Context context, VpnProfile profile) {
    }

    public void saveProfileList(Context context) {
    }

    public VpnProfile getProfileByName(String name) {
        for (VpnProfile vp : profiles.values()) {
            if (name.equals(vp.getName())) {
                return vp;
            }
        }
        return null;
    }
}
