/*
 * Concrete Room database: it builds the SQLite open helper around AppDatabaseCallback, hands out
 * one lazily created VpnDao and can wipe all four tables. AppDatabaseCallback calls back into
 * callbacks() and attach() while the helper opens the file.
 */
package com.lorredor.vpnfastconnect.database;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.lorredor.vpnfastconnect.database.dao.VpnDao;
import com.lorredor.vpnfastconnect.database.dao.VpnDao_Impl;

import java.util.List;

public final class AppDatabase_Impl extends AppDatabase {
    private volatile VpnDao vpnDao;

    @Override
    protected androidx.room.InvalidationTracker createInvalidationTracker() {
        // These table names must match the tables created in AppDatabaseCallback so that change
        // notifications cover every table.
        return new androidx.room.InvalidationTracker(this, "VPNObject", "CountryTimeUpdate", "AppPackage", "Country");
    }

    @Override
    protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        // Schema version 5 and the first hash must agree with what createAllTables writes into
        // room_master_table.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new AppDatabaseCallback(this, 5), "372f972d36037c7a99f34080c12b93c5", "17acc7988fe7c122f19b9464847a4c9e");
        androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _builder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _builder.name(configuration.name);
        _builder.callback(_openCallback);
        return configuration.sqliteOpenHelperFactory.create(_builder.build());
    }

    @Override
    public VpnDao vpnDao() {
        VpnDao vpnDao;
        // Double-checked locking: the volatile field lets the fast path skip the lock, and the
        // second check inside the lock keeps two threads from building separate DAOs.
        if (this.vpnDao != null) {
            return this.vpnDao;
        }
        synchronized (this) {
            if (this.vpnDao == null) {
                this.vpnDao = new VpnDao_Impl(this);
            }
            vpnDao = this.vpnDao;
        }
        return vpnDao;
    }

    @Override
    public void clearAllTables() {
        final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            // All four deletes commit or roll back together.
            beginTransaction();
            _db.execSQL("DELETE FROM `VPNObject`");
            _db.execSQL("DELETE FROM `CountryTimeUpdate`");
            _db.execSQL("DELETE FROM `AppPackage`");
            _db.execSQL("DELETE FROM `Country`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Runs after the transaction ends. The WAL checkpoint and VACUUM shrink the file, and
            // VACUUM is skipped while an outer transaction is still open because SQLite refuses it
            // inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Package-private bridges that let AppDatabaseCallback reach RoomDatabase's protected callback
     * list and database field.
     */
    List<? extends Callback> callbacks() {
        return mCallbacks;
    }

    void attach(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
    }
}
