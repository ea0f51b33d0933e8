/*
 * Sends one named event carrying a single key/value pair to Firebase Analytics and then to
 * Crashlytics Answers. Any exception is printed and swallowed, so callers never see a failure, and
 * if the first send throws, the second is not attempted.
 */
package com.lorredor.vpnfastconnect.ui;

import android.app.Application;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.CustomEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.blinkt.openvpn.core.ICSOpenVPNApplication;

public final class EventLogger {
   public static final void logEvent(String event, String key, String data) {
      try {
         Bundle bundle = new Bundle();
         bundle.putString(key, data);
         Application application = ICSOpenVPNApplication.instance;
         FirebaseAnalytics.getInstance(application.getApplicationContext()).logEvent(event, bundle);
         CustomEvent customEvent = new CustomEvent(event);
         customEvent.putCustomAttribute(key, data);
         Crashlytics.getInstance().answers.logCustom(customEvent);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
