/*
 * Handles the zipped normal and VIP server response for one country. After logging, it retries
 * with full URLs on a network error and reads the database on HTTP 404. A non-null list is saved.
 * On other failures it records the base URL and retries if getApiUrl yields a URL that has not
 * failed yet. Every path that does not retry ends in loadVpnsFromDb, so the listener sees the
 * database view.
 */
package com.lorredor.vpnfastconnect.ui;

import com.lorredor.vpnfastconnect.HomeActivity;
import com.lorredor.vpnfastconnect.database.VPNObject;

import de.blinkt.openvpn.core.ICSOpenVPNApplication;

import io.reactivex.functions.BiConsumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import retrofit2.HttpException;

import java.util.ArrayList;
import java.util.List;

final class VpnResponseHandler<T1, T2> implements BiConsumer<ArrayList<VPNObject>, Throwable> {
  final String baseUrl;
  final String countryCode;
  final boolean vip;
  final Function1<? super List<? extends VPNObject>, Unit> listener;

  VpnResponseHandler(String baseUrl,String countryCode,boolean vip, Function1<? super List<? extends VPNObject>, Unit> lis) {
    super();
    this.baseUrl = baseUrl;
    this.countryCode = countryCode;
    this.vip = vip;
    this.listener = lis;
  }

  @Override
  public final void accept(ArrayList<VPNObject> vpns, Throwable error) {
    if(error!=null){
            String label=error.getClass().getName()+"_FB"+ICSOpenVPNApplication.useFullUrls+"_"+this.baseUrl;
            EventLogger.logEvent("API","API_VPN_Error",label);
        }else{
            EventLogger.logEvent("API","API_VPN_SUCCESS","FB"+ICSOpenVPNApplication.useFullUrls+"_"+baseUrl+"_"+countryCode);
        }
        // isNetworkError sets useFullUrls, so a later failure skips this branch. The retried
        // fetchVpnsFromApi may serve fresh cached data instead of calling the API again.
        if(!ICSOpenVPNApplication.useFullUrls && ConnectionUtils.fetcher.isNetworkError(error)){
            ConnectionUtils.fetcher.fetchVpnsFromApi(countryCode,vip,listener);
        }else{
            if(error!=null){
                Object httpError;
                HttpException httpException=null;
                if((!(error instanceof HttpException))){
                    httpError=null;
                }else{
                    httpError=error;
                }

                if(httpError!=null){
                    httpException=(HttpException)httpError;
                     // A 404 for this country reads whatever is stored, without marking the base
                     // URL as failed.
                     if((httpException.code())==404){
                       ConnectionUtils.fetcher.loadVpnsFromDb(countryCode,vip,listener);
                       return;
                   }
                }

            }

            // saveVpns writes only a non-empty list, so an empty answer leaves the existing rows
            // and their time record unchanged.
            if(vpns!=null){
                ConnectionUtils.fetcher.saveVpns(countryCode,vpns);
            }else{
                // remember the failed base URL
                ICSOpenVPNApplication.instance.failedUrls.add(baseUrl);
                String apiUrl= VpnPrefs.getApiUrl(ICSOpenVPNApplication.instance);
                // baseUrl was just added, so a retry happens only when getApiUrl now returns a
                // different URL that has not failed. Otherwise apiUnreachable is set and the
                // stored servers are loaded.
                if(!ICSOpenVPNApplication.instance.failedUrls.contains(apiUrl)){
                   ConnectionUtils.fetcher.fetchVpnsFromApi(countryCode,vip,listener);
                    return;
                }else{
                    HomeActivity.apiUnreachable=true;
                }
            }
            ConnectionUtils.fetcher.loadVpnsFromDb(countryCode,vip,listener);
        }
  }

}
