/*
 * Room database base type whose only member returns the VPN DAO; AppDatabase_Impl implements it.
 */
package com.lorredor.vpnfastconnect.database;

import com.lorredor.vpnfastconnect.database.dao.VpnDao;

public abstract class AppDatabase extends androidx.room.RoomDatabase {
    public abstract VpnDao vpnDao();
}
