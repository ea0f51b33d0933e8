/*
 * Shared DELETE that removes the VPNObject rows matching one country code and one type. The caller
 * binds CountryShort at index 1 and type at index 2 before running it.
 */
package com.lorredor.vpnfastconnect.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteVpnObjectsByCountryAndTypeQuery extends SharedSQLiteStatement {
  DeleteVpnObjectsByCountryAndTypeQuery(VpnDao_Impl db, RoomDatabase database) {
    super(database);
    this.db = db;
  }

  final  VpnDao_Impl db;

  @Override
  public String createQuery() {
    final String _query = "Delete from VPNObject where CountryShort = ? AND type = ?";
    return _query;
  }
}
