/*
 * Forwards the flattened backup server list from fetchBackupVpns to the listener. The error
 * argument is ignored, and RxJava passes a null list on failure, so in that case the listener
 * receives null.
 */
package com.lorredor.vpnfastconnect.ui;

import com.lorredor.vpnfastconnect.database.VPNObject;

import io.reactivex.functions.BiConsumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

final class VpnListCallback<T1, T2> implements BiConsumer<ArrayList<VPNObject>, Throwable> {
  final Function1<? super List<? extends VPNObject>, Unit> listener;

  @Override
  public final void accept(ArrayList<VPNObject> vpns, Throwable error) {
    this.listener.invoke(vpns);
  }

  VpnListCallback(Function1<? super List<? extends VPNObject>, Unit> listener) {
    super();
    this.listener = listener;
  }
}
