/*
 * Migration that adds profile, type and timeUpdate to VPNObject. type and timeUpdate are NOT NULL,
 * so they need default 0 to fill existing rows, as validateMigration expects.
 */
package com.lorredor.vpnfastconnect.database;

final class MigrationAddProfileTypeTimeUpdate extends androidx.room.migration.Migration {

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE VPNObject  ADD column profile TEXT");
        database.execSQL("ALTER TABLE VPNObject  Add column type INTEGER not null default 0");
        database.execSQL("ALTER TABLE VPNObject  ADD COLUMN timeUpdate INTEGER not null default 0");
    }

    MigrationAddProfileTypeTimeUpdate(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
