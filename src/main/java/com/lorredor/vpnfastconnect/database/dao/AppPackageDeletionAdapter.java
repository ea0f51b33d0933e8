package com.lorredor.vpnfastconnect.database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.lorredor.vpnfastconnect.ads.AppPackage;

/**
 * Deletes one AppPackage matched by packageName; the bound value must be that package name.
 */
class AppPackageDeletionAdapter extends EntityDeletionOrUpdateAdapter<AppPackage> {
  AppPackageDeletionAdapter(VpnDaoImpl db, RoomDatabase database) {
    super(database);
    this.db = db;
  }

  final  VpnDaoImpl db;

  @Override
  public String createQuery() {
    return "DELETE FROM `AppPackage` WHERE `packageName` = ?";
  }
}
