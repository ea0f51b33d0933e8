/*
 * Combines the zipped normal and VIP responses from fetchVpnsFromApi into one list, normal servers
 * first, after stamping each server with its type. The type is set on the passed objects
 * themselves, so the input lists change too. Example: three normal and two VIP servers give five
 * entries, the first three with type 0.
 */
package com.lorredor.vpnfastconnect.ui;

import com.lorredor.vpnfastconnect.database.VPNObject;

import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.Iterator;

final class VpnListMerger<T1, T2, R> implements BiFunction<ArrayList<VPNObject>, ArrayList<VPNObject>, ArrayList<VPNObject>> {
  public static final VpnListMerger instance;

  // normal servers get type 0, VIP servers type 1
  @Override
  public final ArrayList<VPNObject> apply(ArrayList<VPNObject> normalVpns, ArrayList<VPNObject> vipVpns) {
    ArrayList result = new ArrayList();
    if (!normalVpns.isEmpty()) {
      Iterator normalIterator = normalVpns.iterator();

      while(normalIterator.hasNext()) {
        VPNObject it = (VPNObject)normalIterator.next();
        it.setType(0);
      }

      result.addAll(normalVpns);
    }

    if (!vipVpns.isEmpty()) {
      Iterator vipIterator = vipVpns.iterator();

      while(vipIterator.hasNext()) {
        VPNObject it = (VPNObject)vipIterator.next();
        it.setType(1);
      }

      result.addAll(vipVpns);
    }

    return result;
  }

  static {
    VpnListMerger merger = new VpnListMerger();
    instance = merger;
  }
}
