/*
 * Loads the country list and the per-country VPN server lists. It uses the database copy if that
 * copy was written less than twenty minutes ago, and otherwise asks the API and stores the answer.
 * The Fetcher singleton starts each RxJava request and passes the result to a handler class
 * (VpnResponseHandler or CountryResponseHandler). The handler may retry, save to the database or
 * fall back to it, and the listener ends up fed from the database. Every subscription is appended
 * to one shared static disposables list, which only cancelAll empties. The shared
 * ICSOpenVPNApplication.useFullUrls flag chooses between the client's per-country endpoints and
 * full URLs built from VpnPrefs.getApiUrl plus a CacheBuster value.
 */
package com.lorredor.vpnfastconnect.ui;

import com.lorredor.vpnfastconnect.ads.IpApiModel;
import com.lorredor.vpnfastconnect.network.ApiClientProvider;
import com.lorredor.vpnfastconnect.database.KeyValuePair;
import com.lorredor.vpnfastconnect.database.AppDatabaseHolder;
import com.lorredor.vpnfastconnect.database.VPNObject;

import de.blinkt.openvpn.core.ICSOpenVPNApplication;

import androidx.core.util.Pair;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.collections.MapsKt;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public final class ConnectionUtils {
  /**
   * The single shared instance. The handler classes call back into it for retries and database
   * loads.
   */
  public static final ConnectionUtils.Fetcher fetcher = new ConnectionUtils.Fetcher();
  /**
   * Holds every Disposable the Fetcher creates. Only cancelAll removes entries, so the list grows
   * with each request until then.
   */
  private static final ArrayList<Disposable> disposables = new ArrayList();
  /**
   * Fixed map from two-letter country code to display name, filled once in the static block.
   */
  private static final Map<String, String> countryNames;

  public static final class Fetcher {
    // after a network failure, requests switch to the configured API URL
    final boolean isNetworkError(Throwable error) {
      if (error instanceof TimeoutException || error instanceof IOException || error instanceof SocketTimeoutException) {
        ICSOpenVPNApplication.useFullUrls = true;
        return true;
      } else {
        return false;
      }
    }


    /**
     * Replaces the stored normal servers of the country, then writes a time record. Its key is the
     * current local time in the format the freshness checks parse, and its value is the first
     * server's short country code. A null or empty list changes nothing, so the old rows and their
     * age stay.
     */
    final void saveVpns(String countryCode, ArrayList<VPNObject> data) {
      if (data != null && !data.isEmpty()) {
        AppDatabaseHolder.getDatabase().vpnDao().deleteNormalVpnObjectsByCountry(countryCode);
        AppDatabaseHolder.getDatabase().vpnDao().insertVpnObjects(data);
        KeyValuePair timekey = new KeyValuePair();
        Object first = data.get(0);
        timekey.setValue(((VPNObject)first).getCountryShort());
        timekey.setKey((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)).format(new Date()));
        AppDatabaseHolder.getDatabase().vpnDao().insertCountryTimeUpdate(timekey);
      }

    }

    /**
     * Repeats the freshness check from getVpns, so a retry coming from VpnResponseHandler also
     * uses a fresh database copy instead of calling the API again.
     */
    final void fetchVpnsFromApi(String countryCode, boolean vip, Function1<? super List<? extends VPNObject>, Unit> listener) {
      try {
        KeyValuePair timekey = AppDatabaseHolder.getDatabase().vpnDao().getCountryTimeUpdate(countryCode);
        if (timekey != null) {
          // A key that fails to parse, or any database error, lands in the catch, and the request
          // then goes to the API.
          Date lastUpdate = ((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)).parse(timekey.getKey()));
          // cached servers stay valid for 20 minutes
          if (lastUpdate.getTime() + 1200000 >= System.currentTimeMillis()) {
            this.loadVpnsFromDb(countryCode, vip, listener);
            return;
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }

      // Read on every call, including retries, so each request uses whatever getApiUrl returns at
      // that moment.
      String apiUrl = VpnPrefs.getApiUrl(ICSOpenVPNApplication.instance);
      String normalUrl = apiUrl + "/JSON_V2/" + countryCode + ".json?v=" + CacheBuster.getCacheTimestamp();

      String url = apiUrl + "/VPN_VIP/" + countryCode + ".json?v=" + CacheBuster.getCacheTimestamp();
      Single vipSource;
      // These full URLs are used only after isNetworkError has set useFullUrls. Before that, the
      // client's per-country methods are called with just the country code.
      if (ICSOpenVPNApplication.useFullUrls) {
        vipSource = ApiClientProvider.Companion.getInstance().getApi().getVipVpnsByUrl(url);
        // A failing VIP request becomes an empty list, so only the normal request can make the zip
        // below fail.
        vipSource = vipSource.onErrorReturn(EmptyListOnError.instance);
      } else {
        vipSource = ApiClientProvider.Companion.getInstance().getApi().getVipVpns(countryCode);
        vipSource = vipSource.onErrorReturn(EmptyListOnError.instance);
      }

      // Zip waits for both requests, and VpnListMerger joins the two lists. If the normal request
      // fails, the handler gets the error and no list.
      Single resp = Single.zip(ICSOpenVPNApplication.useFullUrls ? ApiClientProvider.Companion.getInstance().getApi().getVpnsByUrl(normalUrl) : ApiClientProvider.Companion.getInstance().getApi().getVpns(countryCode), vipSource, VpnListMerger.instance);
      resp=RxExtensionsKt.applySingleSchedulers(resp);

      // VpnResponseHandler decides between saving, retrying and reading the database. It carries
      // the base URL used here so that a failure can be recorded against that URL.
      Disposable disposable = resp.subscribe(new VpnResponseHandler(apiUrl,countryCode, vip, listener));


      ArrayList list=ConnectionUtils.getDisposables();
      list.add(disposable);
   }

    /**
     * VpnListLoader builds the list on the io scheduler, and the list is delivered to the listener
     * on the Android main thread.
     */
    final void loadVpnsFromDb(String countryCode, boolean vip, Function1<? super List<? extends VPNObject>, Unit> listener) {
      Disposable disposable = Maybe.create(new VpnListLoader(vip, countryCode)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new VpnListConsumer(listener));


      ArrayList list=ConnectionUtils.getDisposables();
      list.add(disposable);
    }

    /**
     * CountryListLoader emits the sorted cached countries, or the built-in list when the table is
     * empty.
     */
    final void loadCountriesFromDb(Function1<? super List<? extends Pair<String, String>>, Unit> listener) {
      Maybe maybe = Maybe.create(CountryListLoader.instance);
      Disposable disposable = RxExtensionsKt.applyMaybeSchedulers(maybe).subscribe(new CountryListConsumer(listener));
      ArrayList list = ConnectionUtils.getDisposables();
      list.add(disposable);
    }

    /**
     * Has no freshness check of its own. getCountries runs that check before calling here, while
     * CountryResponseHandler calls this directly for its retries.
     */
    final void loadCountriesFromApi(Function1<? super List<? extends Pair<String, String>>, Unit> listener) {
      String apiUrl = VpnPrefs.getApiUrl(ICSOpenVPNApplication.instance);
      String url = apiUrl + "/list_country_v2.json?v=" + CacheBuster.getCacheTimestamp();
      Logger.logDebug("ConnectionUtils", "Requesting API:" + url);
      Single resp = ICSOpenVPNApplication.useFullUrls ? ApiClientProvider.Companion.getInstance().getApi().getCountriesByUrl(url) : ApiClientProvider.Companion.getInstance().getApi().getCountries();
      resp=RxExtensionsKt.applySingleSchedulers(resp);

      Disposable disposable = resp.subscribe(new CountryResponseHandler(apiUrl, listener));
      ArrayList list=ConnectionUtils.getDisposables();
      list.add(disposable);
    }

    /**
     * Disposes each pending request, so its handler and listener no longer run, then empties the
     * list. Requests already disposed are skipped.
     */
    public final void cancelAll() {
      Iterator iterator = ConnectionUtils.getDisposables().iterator();

      while(iterator.hasNext()) {
        Disposable disposable = (Disposable)iterator.next();
        if (!disposable.isDisposed()) {
          disposable.dispose();
        }
      }

      ConnectionUtils.getDisposables().clear();
    }

    /**
     * The country time record is looked up with "COUNTRY", the same value CountryResponseHandler
     * writes when it saves a country list.
     */
    public final void getCountries(Function1<? super List<? extends Pair<String, String>>, Unit> listener) {
      try {
        KeyValuePair timekey = AppDatabaseHolder.getDatabase().vpnDao().getCountryTimeUpdate("COUNTRY");
        if (timekey != null) {
          Date lastUpdate = ((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)).parse(timekey.getKey()));
          // cached countries stay valid for 20 minutes
          if (lastUpdate.getTime() + 1200000 >= System.currentTimeMillis()) {
            loadCountriesFromDb(listener);
            return;
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }

      loadCountriesFromApi(listener);
    }

    public final void getVpns(String countryCode, boolean vipOnly, Function1<? super List<? extends VPNObject>, Unit> listener) {
      try {
        KeyValuePair timekey = AppDatabaseHolder.getDatabase().vpnDao().getCountryTimeUpdate(countryCode);
        if (timekey != null) {
          Date lastUpdate = ((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)).parse(timekey.getKey()));
          // Example: a record from 10:00:00 serves the database copy at 10:19:59, but at 10:20:01
          // the API path runs. An unparsable key goes to the catch and so to the API.
          if (lastUpdate.getTime() + 1200000 >= System.currentTimeMillis()) {
            loadVpnsFromDb(countryCode, vipOnly, listener);
            return;
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      fetchVpnsFromApi(countryCode, vipOnly, listener);
    }

    public final Map<String, String> getCountryNames() {
      return ConnectionUtils.getCountryNames();
    }



    /**
     * Requests the backup server map, flattens every country's list into one, and passes it to the
     * listener. There is no freshness check and no database write, and on failure the listener
     * receives null.
     */
    public final void fetchBackupVpns(Function1<? super List<? extends VPNObject>, Unit> listener) {
      String apiUrl = VpnPrefs.getApiUrl(ICSOpenVPNApplication.instance);
      String url = apiUrl + "/VPN_BACKUP/list_country.json?v=" + CacheBuster.getCacheTimestamp();
      Single resp = ICSOpenVPNApplication.useFullUrls ? ApiClientProvider.Companion.getInstance().getApi().getBackupVpnsByUrl(url) : ApiClientProvider.Companion.getInstance().getApi().getBackupVpns();
      resp = resp.map(VpnListFlattener.instance);
      resp = RxExtensionsKt.applySingleSchedulers(resp);

      Disposable disposable = resp.subscribe(new VpnListCallback(listener));
      ArrayList list=ConnectionUtils.getDisposables();
      list.add(disposable);
    }

    /**
     * The lookup URL comes from the vpnfastconnect.ipLookupUrl system property, with a built-in
     * default, and useFullUrls plays no part. IpInfoCallback turns a failure into a null result.
     */
    public final void fetchIpInfo(Function1<? super IpApiModel, Unit> handler) {
      Single request = ApiClientProvider.Companion.getInstance().getApi().getIpInfo(System.getProperty("vpnfastconnect.ipLookupUrl", "http://ip-api.com/json"));

      Single resp=RxExtensionsKt.applySingleSchedulers(request);

      Disposable disposable = resp.subscribe(new IpInfoCallback(handler));
      ArrayList list=ConnectionUtils.getDisposables();
      list.add(disposable);
    }

    private Fetcher() {
    }
  }
  /**
   * Returns the live shared list rather than a copy, so anything added through it is also disposed
   * by cancelAll.
   */
  public static final ArrayList getDisposables() {
    return ConnectionUtils.disposables;
  }


  public static final Map getCountryNames() {
    return ConnectionUtils.countryNames;
  }

  static {
    countryNames = MapsKt.mapOf(TuplesKt.to("US", "United States"), TuplesKt.to("DE", "Germany"), TuplesKt.to("AU", "Australia"), TuplesKt.to("GB", "United Kingdom"), TuplesKt.to("JP", "Japan"), TuplesKt.to("KR", "Korea Republic of"), TuplesKt.to("TH", "Thailand"), TuplesKt.to("MY", "Malaysia"), TuplesKt.to("VN", "Viet Nam"), TuplesKt.to("CH", "Switzerland"), TuplesKt.to("FR", "France"), TuplesKt.to("CA", "Canada"), TuplesKt.to("PL", "Poland"));
  }
}
