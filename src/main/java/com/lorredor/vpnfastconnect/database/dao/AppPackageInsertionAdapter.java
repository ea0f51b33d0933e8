/*
 * Gives Room an INSERT OR REPLACE statement for AppPackage and binds each entity's seven fields to
 * its placeholders. Writing a package that conflicts with a stored row on a key constraint
 * therefore replaces that row instead of failing.
 */
package com.lorredor.vpnfastconnect.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorredor.vpnfastconnect.ads.AppPackage;

class AppPackageInsertionAdapter extends EntityInsertionAdapter<AppPackage> {
  AppPackageInsertionAdapter(VpnDao_Impl db, RoomDatabase database) {
    super(database);
    this.db = db;
  }

  final  VpnDao_Impl db;

  @Override
  public void bind(SupportSQLiteStatement stmt, AppPackage value) {
    // Placeholder indices are 1-based and follow the column list in createQuery. Reordering one
    // side without the other stores values in the wrong columns. Nullable strings go through
    // bindNull because bindString does not accept null.
    if (value.getLinkAndroid() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getLinkAndroid());
    }
    if (value.getLinkIOs() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getLinkIOs());
    }
    if (value.getIconUrl() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getIconUrl());
    }
    if (value.getDescription() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getDescription());
    }
    if (value.getPackageName() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getPackageName());
    }
    if (value.getAppName() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getAppName());
    }
    // appIcon is bound directly as a number, with no null branch.
    stmt.bindLong(7, value.getAppIcon());
  }

  @Override
  public String createQuery() {
    return "INSERT OR REPLACE INTO `AppPackage`(`linkAndroid`,`linkIOs`,`iconUrl`,`description`,`packageName`,`appName`,`appIcon`) VALUES (?,?,?,?,?,?,?)";
  }
}
