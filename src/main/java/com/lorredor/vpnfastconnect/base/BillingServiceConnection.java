/*
 * Keeps BaseActivity.serviceBinder in step with the billing service binding. The field holds the
 * IInAppBillingService interface while connected and is set back to null when the connection
 * drops, so code using the field has to handle null.
 */
package com.lorredor.vpnfastconnect.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

class BillingServiceConnection implements ServiceConnection {
   final BaseActivity activity;

   BillingServiceConnection(BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onServiceConnected(ComponentName name, IBinder binder) {
      this.activity.serviceBinder = IInAppBillingService.Stub.asInterface(binder);
   }

   @Override
   public void onServiceDisconnected(ComponentName name) {
      this.activity.serviceBinder = null;
   }
}
