package com.lorredor.vpnfastconnect.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Removes every Country row. It has no parameters.
 */
class DeleteAllCountriesQuery extends SharedSQLiteStatement {
  DeleteAllCountriesQuery(VpnDao2 db, RoomDatabase database) {
    super(database);
    this.db = db;
  }

  final  VpnDao2 db;

  @Override
  public String createQuery() {
    final String _query = "DELETE from Country";
    return _query;
  }
}
