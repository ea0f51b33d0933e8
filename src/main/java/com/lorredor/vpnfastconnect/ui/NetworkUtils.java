/*
 * Reports whether the device has an active network that is both available and connected, and logs
 * that network's state flags first.
 */
package com.lorredor.vpnfastconnect.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static boolean isOnline(Context context)
    {
        ConnectivityManager cm =
          (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // With no active network the method returns false before anything is logged.
        if(netInfo == null) return false;

        Logger.logDebug("isConnected"," isAvailable:"+netInfo.isAvailable()
          +" isConnected "+netInfo.isConnected()
          +"isConnectedOrConnecting "+netInfo.isConnectedOrConnecting()
          +" isFailover "+netInfo.isFailover()
          +" isRoaming "+netInfo.isRoaming()
        );
        if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) return true;
        return false;
    }
}
