/*
 * Navigation-click handler for PolicyActivity's toolbar: any click finishes that activity and
 * closes the policy screen.
 */
package com.lorredor.vpnfastconnect.activity;

import android.view.View;

final class PolicyCloseListener implements View.OnClickListener {
   final PolicyActivity activity;

   PolicyCloseListener(PolicyActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.finish();
   }
}
