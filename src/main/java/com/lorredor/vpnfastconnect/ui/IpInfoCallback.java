/*
 * Passes the IP lookup result from fetchIpInfo to the handler, or null when the request failed.
 * The handler must accept null and never sees the error itself.
 */
package com.lorredor.vpnfastconnect.ui;

import com.lorredor.vpnfastconnect.ads.IpApiModel;

import io.reactivex.functions.BiConsumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class IpInfoCallback<T1, T2> implements BiConsumer<IpApiModel, Throwable> {
  final Function1<? super IpApiModel, Unit> handler;

  @Override
  public final void accept(IpApiModel ipInfo, Throwable error) {
    if (error == null) {
      this.handler.invoke(ipInfo);
    } else {
      this.handler.invoke((IpApiModel) null);
    }
  }

  IpInfoCallback(Function1<? super IpApiModel, Unit> handler) {
    super();
    this.handler = handler;
  }
}
