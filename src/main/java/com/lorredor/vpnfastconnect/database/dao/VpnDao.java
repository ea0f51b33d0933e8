/*
 * Declares the reads and writes performed on VPN server rows, countries, app packages and
 * per-country update times. Reads return lists of entities, except the update time, which is one
 * KeyValuePair looked up by country code. Writes insert lists or single pairs, or delete by
 * country or whole tables.
 */
package com.lorredor.vpnfastconnect.database.dao;

import com.lorredor.vpnfastconnect.ads.AppPackage;
import com.lorredor.vpnfastconnect.ads.Country;
import com.lorredor.vpnfastconnect.database.KeyValuePair;
import com.lorredor.vpnfastconnect.database.VPNObject;

import java.util.List;

public interface VpnDao {
    List<VPNObject> getAllVpnObjects();

    List<VPNObject> getAllVipVpnObjects();

    List<VPNObject> getNormalVpnObjectsByCountry(String countryShort);

    List<VPNObject> getVipVpnObjectsByCountry(String countryShort);

    List<VPNObject> getVpnObjectsByCountry(String country);

    List<Country> getCountries();


    List<AppPackage> getAppPackages();

    public void insertVpnObjects(List<VPNObject> objects);

    public void deleteNormalVpnObjectsByCountry(String countryShort);


    public void deleteAllCountries();

    public void deleteAllAppPackages();

    public void  insertCountries(List<Country> countries);

    public void  insertAppPackages(List<AppPackage> appPackages);

    public void insertCountryTimeUpdate(KeyValuePair keyValuePair);

    /**
     * Returns the stored update-time entry for one country code, the counterpart of
     * insertCountryTimeUpdate.
     */
    public KeyValuePair getCountryTimeUpdate(String countryShort);
}
