package com.lorredor.vpnfastconnect.ui;

/**
 * Attaches subscribe and observe schedulers to a single or an observable stream.
 */
public final class RxExtensionsKt {
   public static final <T> d.b.e_2<T> applySingleSchedulers(d.b.e_2<T> $this$applyOn) {
      // Same scheduler pair as the observable variant below; change both together.
      d.b.e_2<T> result = $this$applyOn.b(d.b.h.b_2.a()).a(d.b.a.b.b_2.a());
      return result;
   }

   public static final <T> d.b.o<T> applyObservableSchedulers(d.b.o<T> $this$applyOn) {
      d.b.o<T> result = $this$applyOn.b(d.b.h.b_2.a()).a(d.b.a.b.b_2.a());
      return result;
   }
}
