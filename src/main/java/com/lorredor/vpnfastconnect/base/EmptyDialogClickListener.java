/*
 * Dialog button listener whose onClick is empty, so a button using it carries out no action of its
 * own.
 */
package com.lorredor.vpnfastconnect.base;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
   final BaseActivity baseActivity;

   EmptyDialogClickListener(BaseActivity activity) {
      this.baseActivity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
   }
}
