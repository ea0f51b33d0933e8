package com.lorredor.vpnfastconnect.ui;

import android.content.DialogInterface;

/**
 * Update button callback; opens the store link using the RemoteConfig and dialog held by its
 * listener.
 */
final class UpdateDialogAction extends e.e.b.h_2 implements e.e.a.b_2 {
   final VersionCheckListener owner;

   UpdateDialogAction(VersionCheckListener listener) {
      super(1);
      this.owner = listener;
   }

   @Override
   public Object a(Object dialog) {
      onUpdateClicked((DialogInterface) dialog);
      return e.o.a;
   }

   public final void onUpdateClicked(DialogInterface it) {
      VersionCheckListener listener = this.owner;
      RemoteConfig.openStoreLink(listener.outer, listener.dialog);
   }
}
