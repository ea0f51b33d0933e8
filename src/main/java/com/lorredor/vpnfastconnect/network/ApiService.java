package com.lorredor.vpnfastconnect.network;

import com.lorredor.vpnfastconnect.database.VPNObject;
import com.lorredor.vpnfastconnect.ads.ConfigModel;
import com.lorredor.vpnfastconnect.models.Country;
import com.lorredor.vpnfastconnect.ads.IpApiModel;

import d.b.o;

import i.c.t;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Paths are relative to the Firebase Storage base URL, so a "/" inside an object name must be sent
 * as %2F. "alt=media" asks for the file contents rather than its metadata.
 */
public interface ApiService {
    @i.c.d_2("CONFIG%2Fconfig.json?alt=media")
    o<ConfigModel> getConfig();

    @i.c.d_2("VPN-BACKUP%2Flist_country.json?alt=media")
    o<HashMap<String, ArrayList<VPNObject>>> getBackupVpnMap();

    @i.c.d_2("VPN-VIP%2F{countryCode}.json?alt=media")
    o<ArrayList<VPNObject>> getVipVpnsByCountry(@i.c.o("countryCode") String countryCode);

    @i.c.d_2("VPN%2F{countryCode}.json?alt=media")
    o<ArrayList<VPNObject>> getVpnsByCountry(@i.c.o("countryCode") String countryCode);

    @i.c.d_2("list_country.json?alt=media")
    o<ArrayList<Country>> getCountries();

    @i.c.d_2
    o<ArrayList<VPNObject>> getVpnsByPath(@t String path);

    @i.c.d_2
    o<HashMap<String, ArrayList<VPNObject>>> getVpnMap(@t String path);

    @i.c.d_2
    o<ArrayList<Country>> getCountriesByPath(@t String path);

    @i.c.d_2
    o<ArrayList<VPNObject>> getVpnList(@t String path);

    @i.c.d_2
    o<ConfigModel> getConfigFile(@t String path);

    @i.c.d_2
    o<IpApiModel> getAppPackage(@t String path);
}
