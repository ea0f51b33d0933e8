package com.lorredor.vpnfastconnect.ui;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.blinkt.openvpn.core.ICSOpenVPNApplication;

/**
 * Sends one key and value event to Firebase Analytics and Crashlytics.
 */
public final class EventLogger {
   public static final void logEvent2(String event, String key, String data) {
      // Logging must never crash the caller, so any exception is printed and dropped.
      try {
         Bundle bundle = new Bundle();
         bundle.putString(key, data);
         Application application = ICSOpenVPNApplication.a;
         FirebaseAnalytics.getInstance(application.getApplicationContext()).logEvent(event, bundle);
         com.crashlytics.android.a.t customEvent = new com.crashlytics.android.a.t();
         customEvent.a(event);
         customEvent.a(key, data);
         // If the Firebase call above throws, this Crashlytics event is skipped.
         com.crashlytics.android.a_2.o().g.a(customEvent);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
