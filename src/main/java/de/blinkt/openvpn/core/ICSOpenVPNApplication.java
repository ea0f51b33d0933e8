package de.blinkt.openvpn.core;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorredor.vpnfastconnect.ads.ConfigModel;
import com.lorredor.vpnfastconnect.base.ServerUrls;
import com.lorredor.vpnfastconnect.database.VPNObject;
import com.lorredor.vpnfastconnect.ui.VpnPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide app state: the remote config (never null), whether the API is reached through the
 * full-URL endpoints, the API base URLs that failed and their alternates, and the servers still to
 * try for the current connection.
 */
public class ICSOpenVPNApplication extends Application {
    public static ICSOpenVPNApplication instance;
    public static ConfigModel config;
    public static boolean useFullUrls;
    public ArrayList<String> failedUrls = new ArrayList<>();
    /**
     * This is a copy, so removing entries leaves ServerUrls.serverUrls unchanged.
     */
    public ArrayList<String> alternateUrls = new ArrayList<>(ServerUrls.serverUrls);
    public List<VPNObject> vpnList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because helpers such as AppUtils read instance.
        instance = this;
        try {
            // Malformed saved JSON falls back to a default ConfigModel rather than leaving an
            // exception in onCreate.
            config = new Gson().fromJson(VpnPrefs.getConfigJson(this).toString(), ConfigModel.class);
        } catch (JsonSyntaxException ex) {
            config = new ConfigModel();
        }
    }
}
