/*
 * A shared, stateless one-argument callback that dismisses the DialogInterface it receives and
 * returns Unit; VersionCheckListener passes it as the Cancel action of its update alert.
 */
package com.lorredor.vpnfastconnect.ui;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DismissAction extends Lambda implements Function1 {
   public static final DismissAction INSTANCE = new DismissAction();

   DismissAction() {
      super(1);
   }

   @Override
   public Object invoke(Object dialog) {
      dismissDialog((DialogInterface) dialog);
      return Unit.INSTANCE;
   }

   public final void dismissDialog(DialogInterface it) {
      it.dismiss();
   }
}
