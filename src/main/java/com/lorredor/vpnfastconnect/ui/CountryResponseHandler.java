/*
 * Handles the answer to the country API request. It logs success or failure, retries with full
 * URLs after a network error, and records failed base URLs. A good list is stored in the database,
 * and the listener's data is then loaded from the database. Each retry calls loadCountriesFromApi,
 * which creates a new handler, so the listener is answered by whichever attempt ends the chain.
 */
package com.lorredor.vpnfastconnect.ui;

import com.lorredor.vpnfastconnect.HomeActivity;
import com.lorredor.vpnfastconnect.ads.Country;
import com.lorredor.vpnfastconnect.database.KeyValuePair;
import com.lorredor.vpnfastconnect.database.AppDatabaseHolder;

import de.blinkt.openvpn.core.ICSOpenVPNApplication;

import androidx.core.util.Pair;

import io.reactivex.functions.BiConsumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class CountryResponseHandler<T1, T2> implements BiConsumer<ArrayList<Country>, Throwable> {
  final String baseUrl;
  final Function1<? super List<? extends Pair<String, String>>, Unit> listener;

  @Override
  public final void accept(ArrayList<Country> countries, Throwable throwable) {
     if(throwable != null) {
      // The label holds the exception class, the useFullUrls flag and the base URL, so events from
      // per-endpoint requests and full-URL requests can be told apart.
      String label = throwable.getClass().getName() + "_FB" + ICSOpenVPNApplication.useFullUrls+ "_"+this.baseUrl;
            EventLogger.logEvent("API", "API_COUNTRY_Error", label);
        } else {
            EventLogger.logEvent("API", "API_COUNTRY_SUCCESS", "FB" + ICSOpenVPNApplication.useFullUrls + "_" + baseUrl);
        }

        // Only a network error while useFullUrls is still false retries here. isNetworkError sets
        // the flag, so a later failure falls through to the failed-URL path below.
        if (!ICSOpenVPNApplication.useFullUrls && ConnectionUtils.fetcher.isNetworkError(throwable)) {
            ConnectionUtils.fetcher.loadCountriesFromApi(listener);
        } else {
            String apiUrl;
            // Also reached for HTTP and other non-network errors, and for network errors once full
            // URLs are in use.
            if (throwable != null && countries == null) {
                // remember the failed base URL
                ICSOpenVPNApplication.instance.failedUrls.add(this.baseUrl);
                apiUrl = VpnPrefs.getApiUrl(ICSOpenVPNApplication.instance);
                // The base URL was just added, so this is true whenever getApiUrl still returns
                // it. The listener then gets the cached countries or the built-in list, and
                // apiUnreachable is set.
                if (ICSOpenVPNApplication.instance.failedUrls.contains(apiUrl)) {
                    ConnectionUtils.fetcher.loadCountriesFromDb(listener);
                    HomeActivity.apiUnreachable = true;
                    return;
                } else {
                    ICSOpenVPNApplication.instance.failedUrls.add(this.baseUrl);
                    // The retry answers the listener itself.
                    ConnectionUtils.fetcher.loadCountriesFromApi(listener);
                    return;
                }
            }

            // A successful but empty answer writes nothing, so the old rows and their time record
            // stay and the database read below serves them.
            if (countries != null && !countries.isEmpty()) {
                KeyValuePair timekey = new KeyValuePair();
                timekey.setValue("COUNTRY");
                timekey.setKey((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)).format(new Date()));
                AppDatabaseHolder.getDatabase().vpnDao().insertCountryTimeUpdate(timekey);
                AppDatabaseHolder.getDatabase().vpnDao().deleteAllCountries();
                AppDatabaseHolder.getDatabase().vpnDao().insertCountries(countries);
            }

            // The listener always gets the database view, sorted by CountryListLoader, rather than
            // the raw response.
            ConnectionUtils.fetcher.loadCountriesFromDb(listener);
   }
  }


  CountryResponseHandler(String baseUrl, Function1<? super List<? extends Pair<String, String>>, Unit> listener) {
    super();
    this.baseUrl = baseUrl;
    this.listener = listener;
  }
}
