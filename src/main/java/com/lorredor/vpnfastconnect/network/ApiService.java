/*
 * Retrofit interface for the JSON files the app downloads: config, country lists and VPN server
 * lists, each returned as an RxJava Single. Fixed paths resolve against the base URL, with slashes
 * written as %2F and alt=media added, the Firebase Storage object form. The @Url variants take a
 * full URL instead.
 */
package com.lorredor.vpnfastconnect.network;

import com.lorredor.vpnfastconnect.database.VPNObject;
import com.lorredor.vpnfastconnect.ads.ConfigModel;
import com.lorredor.vpnfastconnect.ads.Country;
import com.lorredor.vpnfastconnect.ads.IpApiModel;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Url;

import java.util.ArrayList;
import java.util.HashMap;

public interface ApiService {
    @GET("CONFIG%2Fconfig.json?alt=media")
    Single<ConfigModel> getConfig();

    @GET("VPN-BACKUP%2Flist_country.json?alt=media")
    Single<HashMap<String, ArrayList<VPNObject>>> getBackupVpns();

    /**
     * countryCode replaces the placeholder, so "JP" gives VPN-VIP%2FJP.json?alt=media.
     */
    @GET("VPN-VIP%2F{countryCode}.json?alt=media")
    Single<ArrayList<VPNObject>> getVipVpns(@Path("countryCode") String countryCode);

    @GET("VPN%2F{countryCode}.json?alt=media")
    Single<ArrayList<VPNObject>> getVpns(@Path("countryCode") String countryCode);

    @GET("list_country.json?alt=media")
    Single<ArrayList<Country>> getCountries();

    @GET
    Single<ArrayList<VPNObject>> getVipVpnsByUrl(@Url String path);

    @GET
    Single<HashMap<String, ArrayList<VPNObject>>> getBackupVpnsByUrl(@Url String path);

    @GET
    Single<ArrayList<Country>> getCountriesByUrl(@Url String path);

    @GET
    Single<ArrayList<VPNObject>> getVpnsByUrl(@Url String path);

    @GET
    Single<ConfigModel> getConfigFromUrl(@Url String path);

    @GET
    Single<IpApiModel> getIpInfo(@Url String path);
}
