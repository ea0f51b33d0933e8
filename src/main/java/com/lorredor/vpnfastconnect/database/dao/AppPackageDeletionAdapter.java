/*
 * Binds an AppPackage's packageName into a DELETE statement, so Room removes the AppPackage row
 * with that name and ignores every other field of the entity.
 */
package com.lorredor.vpnfastconnect.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorredor.vpnfastconnect.ads.AppPackage;

class AppPackageDeletionAdapter extends EntityDeletionOrUpdateAdapter<AppPackage> {
  AppPackageDeletionAdapter(VpnDao_Impl db, RoomDatabase database) {
    super(database);
    this.db = db;
  }

  final  VpnDao_Impl db;

  @Override
  public String createQuery() {
    return "DELETE FROM `AppPackage` WHERE `packageName` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, AppPackage value) {
    // A null name is bound as SQL NULL, and because "= NULL" never matches, that delete removes no
    // rows.
    if (value.getPackageName() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getPackageName());
    }
  }
}
