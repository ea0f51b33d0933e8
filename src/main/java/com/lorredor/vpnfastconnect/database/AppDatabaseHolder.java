/*
 * Lazily builds one Room database stored in the file "vpn.sqlite" and returns it from a
 * synchronized static accessor, so all callers share one instance. Schema upgrades from version 1
 * to 5 are registered as four single-step migrations, and Room chains them by version number
 * regardless of the order they are added. An upgrade with no registered path drops and recreates
 * the tables instead, losing their data.
 */
package com.lorredor.vpnfastconnect.database;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import de.blinkt.openvpn.core.ICSOpenVPNApplication;

public class AppDatabaseHolder {
    private static AppDatabaseHolder instance;
    private AppDatabase database;
    private static final Migration MIGRATION_1_2 = new MigrationAddScore(1, 2);
    private static final Migration MIGRATION_2_3 = new MigrationCreateAppPackage(2, 3);
    private static final Migration MIGRATION_4_5 = new MigrationCreateCountry(4, 5);
    private static final Migration MIGRATION_3_4 =  new MigrationAddProfileTypeTimeUpdate(3, 4);
    private AppDatabaseHolder() {
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(
                ICSOpenVPNApplication.instance,
                AppDatabase.class,
                "vpn.sqlite");
        // Lets queries run on whichever thread calls them, including the UI thread, instead of
        // Room throwing.
        builder.allowMainThreadQueries();
        builder.fallbackToDestructiveMigration();
        builder.addMigrations(MIGRATION_1_2);
        builder.addMigrations(MIGRATION_2_3);
        builder.addMigrations(MIGRATION_3_4);
        builder.addMigrations(MIGRATION_4_5);
        database = builder.build();

    }

    /**
     * Synchronized so that two threads calling at the same moment cannot each build a separate
     * database.
     */
    public static synchronized AppDatabase getDatabase() {
        if (instance == null) {
            instance = new AppDatabaseHolder();
        }
        return instance.database;
    }
}
