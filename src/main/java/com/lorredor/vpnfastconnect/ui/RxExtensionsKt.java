package com.lorredor.vpnfastconnect.ui;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Attaches subscribe and observe schedulers to a Maybe or a Single stream.
 */
public final class RxExtensionsKt {
   public static final <T> Maybe<T> applyMaybeSchedulers(Maybe<T> maybe) {
      // Same scheduler pair as the Single variant below; change both together.
      Maybe<T> result = maybe.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      return result;
   }

   public static final <T> Single<T> applySingleSchedulers(Single<T> single) {
      Single<T> result = single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
      return result;
   }
}
