/*
 * Writes Country entities as (name, code, score) rows with INSERT OR REPLACE, so inserting a
 * country that conflicts on a key replaces the stored row.
 */
package com.lorredor.vpnfastconnect.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorredor.vpnfastconnect.ads.Country;

class CountryInsertionAdapter extends EntityInsertionAdapter<Country> {
  CountryInsertionAdapter(VpnDao_Impl db, RoomDatabase database) {
    super(database);
    this.db = db;
  }

  final  VpnDao_Impl db;

  @Override
  public void bind(SupportSQLiteStatement stmt, Country value) {
    // name and code may be null and are then stored as SQL NULL, while score is bound as a number.
    // Indices 1 to 3 must match the column list.
    if (value.getName() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getName());
    }
    if (value.getCode() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getCode());
    }
    stmt.bindLong(3, value.getScore());
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `Country`(`name`,`code`,`score`) VALUES (?,?,?)";
  }
}
