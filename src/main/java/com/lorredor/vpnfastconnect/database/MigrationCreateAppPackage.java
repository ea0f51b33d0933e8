/*
 * Migration that creates the AppPackage table keyed by packageName; the column order differs from
 * createAllTables, but validateMigration compares columns by name.
 */
package com.lorredor.vpnfastconnect.database;

final class MigrationCreateAppPackage extends androidx.room.migration.Migration {

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE AppPackage  (packageName TEXT not null,  appName TEXT not null,  linkAndroid TEXT,  linkIOs TEXT,  iconUrl TEXT,  description TEXT,  appIcon INTEGER not null,  PRIMARY KEY (packageName))");
    }

    MigrationCreateAppPackage(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
