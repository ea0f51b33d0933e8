/*
 * Holds a parameterless statement that deletes every row of the Country table. Room can reuse its
 * compiled form between calls.
 */
package com.lorredor.vpnfastconnect.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllCountriesQuery extends SharedSQLiteStatement {
  DeleteAllCountriesQuery(VpnDao_Impl db, RoomDatabase database) {
    super(database);
    this.db = db;
  }

  final  VpnDao_Impl db;

  @Override
  public String createQuery() {
    final String _query = "DELETE from Country";
    return _query;
  }
}
