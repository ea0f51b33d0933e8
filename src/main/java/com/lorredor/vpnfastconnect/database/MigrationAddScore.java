/*
 * Migration that adds a nullable Score text column to VPNObject; existing rows get null, which
 * getScoreInt reads as 0.
 */
package com.lorredor.vpnfastconnect.database;

final class MigrationAddScore extends androidx.room.migration.Migration {

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE VPNObject  ADD COLUMN Score TEXT");
    }

    MigrationAddScore(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
