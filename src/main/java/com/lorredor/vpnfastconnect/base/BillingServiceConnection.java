package com.lorredor.vpnfastconnect.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import c.a.b.a.a_2;

class BillingServiceConnection implements ServiceConnection {
   final BaseActivity activity;

   BillingServiceConnection(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onServiceConnected(ComponentName name, IBinder binder) {
      // The binder is wrapped as a billing service interface and cleared again on disconnect.
      this.activity.serviceBinder = a_2.a_3.a(binder);
   }

   @Override
   public void onServiceDisconnected(ComponentName name) {
      this.activity.serviceBinder = null;
   }
}
