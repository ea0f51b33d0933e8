/*
 * Delivers the server list built by VpnListLoader to the listener on the main thread for
 * loadVpnsFromDb. The list may be empty but is not null, since VpnListLoader always emits a new
 * list.
 */
package com.lorredor.vpnfastconnect.ui;

import com.lorredor.vpnfastconnect.database.VPNObject;

import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

final class VpnListConsumer<T> implements Consumer<ArrayList<VPNObject>> {
  final Function1<? super List<? extends VPNObject>, Unit> listener;


  @Override
  public final void accept(ArrayList<VPNObject> it) {
    this.listener.invoke(it);
  }

  VpnListConsumer(Function1<? super List<? extends VPNObject>, Unit> listener) {
    super();
    this.listener = listener;
  }
}
