package com.lorredor.vpnfastconnect.ui;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Update button callback; opens the store link using the AppVersionChecker and dialog held by its
 * listener.
 */
final class UpdateDialogAction extends Lambda implements Function1 {
   final VersionCheckListener owner;

   UpdateDialogAction(VersionCheckListener listener) {
      super(1);
      this.owner = listener;
   }

   @Override
   public Object invoke(Object dialog) {
      onUpdateClicked((DialogInterface) dialog);
      return Unit.INSTANCE;
   }

   public final void onUpdateClicked(DialogInterface it) {
      VersionCheckListener listener = this.owner;
      AppVersionChecker.openStoreLink(listener.outer, listener.dialog);
   }
}
