/*
 * Holds three process-wide mutable maps from a string key to server lists, one each for normal,
 * VIP and backup servers. The maps are plain HashMaps and are not synchronized.
 */
package com.lorredor.vpnfastconnect.ui;

import com.lorredor.vpnfastconnect.database.VPNObject;

import java.util.ArrayList;
import java.util.HashMap;

public class VpnCache {
    public static HashMap<String, ArrayList<VPNObject>> cache = new HashMap<>();
    public static HashMap<String, ArrayList<VPNObject>> vipCache = new HashMap<>();
    public static HashMap<String, ArrayList<VPNObject>> backupCache = new HashMap<>();
}
