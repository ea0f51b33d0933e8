/*
 * Builds the server list for one country from the database. Normal servers are shuffled unless
 * only VIP ones are wanted, and VIP servers are shuffled and placed first or second. If both
 * groups are empty, every stored server for the country is used. It always emits a list, which may
 * be empty.
 */
package com.lorredor.vpnfastconnect.ui;

import com.lorredor.vpnfastconnect.database.AppDatabaseHolder;
import com.lorredor.vpnfastconnect.database.VPNObject;
import com.lorredor.vpnfastconnect.database.dao.VpnDao;

import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

final class VpnListLoader<T> implements MaybeOnSubscribe<ArrayList<VPNObject>> {
  final boolean vipOnly;
  final String countryCode;

  @Override
  public final void subscribe(MaybeEmitter<ArrayList<VPNObject>> it) {
    ArrayList vpns = new ArrayList();
    VpnDao vpnDao;
    List found;
    // The normal servers are added only when vipOnly is false.
    if (!vipOnly) {
      vpnDao = AppDatabaseHolder.getDatabase().vpnDao();
      found = vpnDao.getNormalVpnObjectsByCountry(this.countryCode);
      // The shuffle gives the normal group a new order on each load.
      Collections.shuffle((List)found);
      vpns.addAll((Collection)found);
    }

    vpnDao = AppDatabaseHolder.getDatabase().vpnDao();
    found = vpnDao.getVipVpnObjectsByCountry(this.countryCode);
    Collection offline;
    if (!found.isEmpty()) {
      Collections.shuffle((List)found);
      // VIP servers go first, or right after the first normal server
      if (vpns.isEmpty()) {
        vpns.addAll(0, (Collection)found);
      } else {
        // Example: normal [A,B,C] and VIP [X,Y] give [A,X,Y,B,C]. With vipOnly true the normal
        // group is skipped, so the result is [X,Y] in shuffled order.
        vpns.addAll(1, (Collection)found);
      }
    }

    if (vpns.isEmpty()) {
      // Reached only when both earlier queries returned nothing, so this wider query is the last
      // resort.
      offline = AppDatabaseHolder.getDatabase().vpnDao().getVpnObjectsByCountry(this.countryCode);

      if (!offline.isEmpty()) {
        vpns.addAll((Collection)offline);
      }
    }

    it.onSuccess(vpns);
    it.onComplete();
  }

  VpnListLoader(boolean vipOnly, String countryCode) {
    this.vipOnly = vipOnly;
    this.countryCode = countryCode;
  }
}
