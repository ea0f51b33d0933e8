/*
 * Holds a parameterless SQL statement that empties the AppPackage table. As a
 * SharedSQLiteStatement, Room can reuse its compiled form across calls.
 */
package com.lorredor.vpnfastconnect.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteAllAppPackagesQuery extends SharedSQLiteStatement {
  DeleteAllAppPackagesQuery(VpnDao_Impl db, RoomDatabase database) {
    super(database);
    this.db = db;
  }

  final  VpnDao_Impl db;

  @Override
  public String createQuery() {
    final String _query = "DELETE from AppPackage";
    return _query;
  }
}
