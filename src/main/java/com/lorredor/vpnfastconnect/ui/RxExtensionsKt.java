package com.lorredor.vpnfastconnect.ui;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Attaches subscribe and observe schedulers to a single or an observable stream.
 */
public final class RxExtensionsKt {
   public static final <T> Maybe<T> applySingleSchedulers(Maybe<T> $this$applyOn) {
      // Same scheduler pair as the observable variant below; change both together.
      Maybe<T> result = $this$applyOn.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      return result;
   }

   public static final <T> Single<T> applyObservableSchedulers(Single<T> $this$applyOn) {
      Single<T> result = $this$applyOn.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      return result;
   }
}
