/*
 * Shared DELETE that removes every VPNObject row for the CountryShort bound at index 1 whose type
 * is not 0. Type-0 rows for that country are left in place.
 */
package com.lorredor.vpnfastconnect.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteVpnObjectsByCountryQuery extends SharedSQLiteStatement {
  DeleteVpnObjectsByCountryQuery(VpnDao_Impl db, RoomDatabase database) {
    super(database);
    this.db = db;
  }

  final  VpnDao_Impl db;

  @Override
  public String createQuery() {
    final String _query = "Delete from VPNObject where CountryShort = ? AND type <> 0";
    return _query;
  }
}
