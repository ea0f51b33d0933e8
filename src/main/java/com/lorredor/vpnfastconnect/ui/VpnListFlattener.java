/*
 * Joins the per-country lists of the backup response into one list for fetchBackupVpns. Lists are
 * appended in the HashMap's iteration order, which is not defined, and empty lists are skipped. An
 * empty map gives an empty list, and for example {"DE":[a,b], "FR":[]} gives [a,b].
 */
package com.lorredor.vpnfastconnect.ui;

import com.lorredor.vpnfastconnect.database.VPNObject;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

final class VpnListFlattener<T, R> implements Function<HashMap<String, ArrayList<VPNObject>>, ArrayList<VPNObject>> {
  public static final VpnListFlattener instance;

  @Override
  public final ArrayList<VPNObject> apply(HashMap<String, ArrayList<VPNObject>> it) {
    ArrayList result = new ArrayList();
    Iterator iterator = it.values().iterator();

    while(iterator.hasNext()) {
      Object next = iterator.next();
      ArrayList data = (ArrayList)next;
      if (!data.isEmpty()) {
        result.addAll((Collection)next);
      }
    }

    return result;
  }

  static {
    VpnListFlattener flattener = new VpnListFlattener();
    instance = flattener;
  }
}
