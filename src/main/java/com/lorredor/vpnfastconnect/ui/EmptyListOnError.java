/*
 * Turns any error into a new empty server list. fetchVpnsFromApi uses it on the VIP request, so a
 * VIP failure still lets the zip deliver the normal list.
 */
package com.lorredor.vpnfastconnect.ui;

import com.lorredor.vpnfastconnect.database.VPNObject;

import io.reactivex.functions.Function;

import java.util.ArrayList;

final class EmptyListOnError<T, R> implements Function<Throwable, ArrayList<VPNObject>> {
  public static final EmptyListOnError instance;

  @Override
  public final ArrayList<VPNObject> apply(Throwable it) {
    ArrayList emptyList = new ArrayList();
    return emptyList;
  }

  static {
    EmptyListOnError handler = new EmptyListOnError();
    instance = handler;
  }
}
