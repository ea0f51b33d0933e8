/*
 * Click handler for the back button of ListVIPVPNActivity: any click calls finish on the activity
 * it was built with.
 */
package com.lorredor.vpnfastconnect.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
   final ListVIPVPNActivity activity;

   BackClickListener(ListVIPVPNActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.finish();
   }
}
