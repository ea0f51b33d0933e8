/*
 * Stores a KeyValuePair in the CountryTimeUpdate table, with its key in CountryShort and its value
 * in lastUpdate. INSERT OR REPLACE makes a repeated write overwrite a conflicting row rather than
 * fail.
 */
package com.lorredor.vpnfastconnect.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorredor.vpnfastconnect.database.KeyValuePair;

class CountryTimeUpdateInsertionAdapter extends EntityInsertionAdapter<KeyValuePair> {
  CountryTimeUpdateInsertionAdapter(VpnDao_Impl db, RoomDatabase database) {
    super(database);
    this.db = db;
  }

  final  VpnDao_Impl db;

  @Override
  public void bind(SupportSQLiteStatement stmt, KeyValuePair value) {
    // Both parts are bound as strings, so lastUpdate is stored as text, and a null part becomes
    // SQL NULL.
    if (value.getKey() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getKey());
    }
    if (value.getValue() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getValue());
    }
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `CountryTimeUpdate`(`CountryShort`,`lastUpdate`) VALUES (?,?)";
  }
}
