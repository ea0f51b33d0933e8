package com.lorredor.vpnfastconnect.ui;

import android.content.DialogInterface;

/**
 * Dialog callback that only dismisses the dialog; stateless, so the shared instance is reused.
 */
final class DismissAction extends e.e.b.h_2 implements e.e.a.b_2 {
   public static final DismissAction INSTANCE = new DismissAction();

   DismissAction() {
      super(1);
   }

   /**
    * The argument must be a DialogInterface, or the cast throws ClassCastException.
    */
   @Override
   public Object a(Object dialog) {
      dismissDialog((DialogInterface) dialog);
      return e.o.a;
   }

   public final void dismissDialog(DialogInterface it) {
      it.dismiss();
   }
}
