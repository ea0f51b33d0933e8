/*
 * Migration that creates the Country table keyed by code; the score default of 1 applies only to
 * inserts that omit it.
 */
package com.lorredor.vpnfastconnect.database;

final class MigrationCreateCountry extends androidx.room.migration.Migration {

    @Override
    public void migrate(androidx.sqlite.db.SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE Country  (name TEXT not null,  code TEXT not null,  score INTEGER not null default 1,  PRIMARY KEY (code))");
    }

    MigrationCreateCountry(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }
}
