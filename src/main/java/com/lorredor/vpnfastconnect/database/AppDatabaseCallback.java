/*
 * Room open-helper delegate for the schema version that AppDatabase_Impl passes in. It creates or
 * drops the four app tables and forwards create and open events to the database's registered
 * callbacks. After migrations it checks that each table's real shape matches the expected one.
 * RoomOpenHelper drives it: createAllTables runs on a fresh file, the migrations plus
 * validateMigration run on an upgrade, and onOpen runs after either. It shares state with
 * AppDatabase_Impl only through that object's callbacks() and attach() helpers.
 */
package com.lorredor.vpnfastconnect.database;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;

class AppDatabaseCallback extends RoomOpenHelper.Delegate {
    /**
     * Owning database instance, needed to reach its callback list and to attach the opened SQLite
     * handle.
     */
    final AppDatabase_Impl database;

    /**
     * The version goes to the Delegate base; AppDatabase_Impl passes 5, which RoomOpenHelper
     * compares with the file's version to choose between creating and migrating.
     */
    AppDatabaseCallback(AppDatabase_Impl dbImpl, int version) {
        super(version);
        this.database = dbImpl;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags here must agree with the expectations in
        // validateMigration; HostName is the primary key, so two rows with the same host cannot
        // coexist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VPNObject` (`HostName` TEXT NOT NULL, `dateCreated` TEXT, `CountryLong` TEXT, `OpenVPN_ConfigData_Base64` TEXT, `name` TEXT, `countryId` INTEGER NOT NULL, `Speed` TEXT, `Ping` TEXT, `CountryShort` TEXT, `Score` TEXT, `profile` TEXT, `type` INTEGER NOT NULL, `timeUpdate` INTEGER NOT NULL, PRIMARY KEY(`HostName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CountryTimeUpdate` (`CountryShort` TEXT NOT NULL, `lastUpdate` TEXT, PRIMARY KEY(`CountryShort`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppPackage` (`linkAndroid` TEXT, `linkIOs` TEXT, `iconUrl` TEXT, `description` TEXT, `packageName` TEXT NOT NULL, `appName` TEXT NOT NULL, `appIcon` INTEGER NOT NULL, PRIMARY KEY(`packageName`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Country` (`name` TEXT NOT NULL, `code` TEXT NOT NULL, `score` INTEGER NOT NULL, PRIMARY KEY(`code`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room keeps the schema identity in this one-row table under id 42; the hash written here
        // must equal the first hash AppDatabase_Impl gives RoomOpenHelper, or the identity check
        // fails when the database is opened.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"372f972d36037c7a99f34080c12b93c5\")");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the four app tables but leaves room_master_table, which createAllTables rewrites
        // with INSERT OR REPLACE when the schema is rebuilt.
        _db.execSQL("DROP TABLE IF EXISTS `VPNObject`");
        _db.execSQL("DROP TABLE IF EXISTS `CountryTimeUpdate`");
        _db.execSQL("DROP TABLE IF EXISTS `AppPackage`");
        _db.execSQL("DROP TABLE IF EXISTS `Country`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase _db) {
        // The callback list may be null when none were registered, so it is checked before its
        // size is read.
        if (this.database.callbacks() != null) {
            int _size = this.database.callbacks().size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) this.database.callbacks().get(_i)).onCreate(_db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // attach must run first: it stores the handle and starts the invalidation tracker, so the
        // onOpen callbacks below see a usable database.
        this.database.attach(_db);
        if (this.database.callbacks() != null) {
            int _size = this.database.callbacks().size();
            for (int _i = 0; _i < _size; _i++) {
                ((RoomDatabase.Callback) this.database.callbacks().get(_i)).onOpen(_db);
            }
        }
    }

    /**
     * Runs after migrations. For each table it builds the expected TableInfo and reads the real
     * one from the file. On any difference it throws IllegalStateException with both descriptions,
     * so a migration that misses a column or a NOT NULL flag fails at open rather than later.
     */
    @Override
    protected void validateMigration(SupportSQLiteDatabase _db) {
        HashMap<String, TableInfo.Column> _columnsVPNObject = new HashMap<>(13);
        // The Column arguments are name, affinity, not-null flag and primary-key position; 1 marks
        // the first key column and 0 means the column is not in the key.
        _columnsVPNObject.put("HostName", new TableInfo.Column("HostName", "TEXT", true, 1));
        _columnsVPNObject.put("dateCreated", new TableInfo.Column("dateCreated", "TEXT", false, 0));
        _columnsVPNObject.put("CountryLong", new TableInfo.Column("CountryLong", "TEXT", false, 0));
        _columnsVPNObject.put("OpenVPN_ConfigData_Base64", new TableInfo.Column("OpenVPN_ConfigData_Base64", "TEXT", false, 0));
        _columnsVPNObject.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsVPNObject.put("countryId", new TableInfo.Column("countryId", "INTEGER", true, 0));
        _columnsVPNObject.put("Speed", new TableInfo.Column("Speed", "TEXT", false, 0));
        _columnsVPNObject.put("Ping", new TableInfo.Column("Ping", "TEXT", false, 0));
        _columnsVPNObject.put("CountryShort", new TableInfo.Column("CountryShort", "TEXT", false, 0));
        _columnsVPNObject.put("Score", new TableInfo.Column("Score", "TEXT", false, 0));
        _columnsVPNObject.put("profile", new TableInfo.Column("profile", "TEXT", false, 0));
        _columnsVPNObject.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        // type and timeUpdate are expected to be NOT NULL, which MigrationAddProfileTypeTimeUpdate
        // satisfies by adding them with default 0.
        _columnsVPNObject.put("timeUpdate", new TableInfo.Column("timeUpdate", "INTEGER", true, 0));
        HashSet<TableInfo.ForeignKey> _foreignKeysVPNObject = new HashSet<>(0);
        HashSet<TableInfo.Index> _indicesVPNObject = new HashSet<>(0);
        TableInfo _infoVPNObject = new TableInfo("VPNObject", _columnsVPNObject, _foreignKeysVPNObject, _indicesVPNObject);
        // TableInfo.read inspects the live table; columns are held in a map keyed by name, so
        // column order in a CREATE statement does not affect the comparison.
        TableInfo _existingVPNObject = TableInfo.read(_db, "VPNObject");
        if (!_infoVPNObject.equals(_existingVPNObject)) {
            throw new IllegalStateException("Migration didn't properly handle VPNObject(com.lorredor.vpnfastconnect.database.VPNObject).\n Expected:\n" + _infoVPNObject + "\n Found:\n" + _existingVPNObject);
        }
        HashMap<String, TableInfo.Column> _columnsCountryTimeUpdate = new HashMap<>(2);
        _columnsCountryTimeUpdate.put("CountryShort", new TableInfo.Column("CountryShort", "TEXT", true, 1));
        _columnsCountryTimeUpdate.put("lastUpdate", new TableInfo.Column("lastUpdate", "TEXT", false, 0));
        HashSet<TableInfo.ForeignKey> _foreignKeysCountryTimeUpdate = new HashSet<>(0);
        HashSet<TableInfo.Index> _indicesCountryTimeUpdate = new HashSet<>(0);
        TableInfo _infoCountryTimeUpdate = new TableInfo("CountryTimeUpdate", _columnsCountryTimeUpdate, _foreignKeysCountryTimeUpdate, _indicesCountryTimeUpdate);
        TableInfo _existingCountryTimeUpdate = TableInfo.read(_db, "CountryTimeUpdate");
        if (!_infoCountryTimeUpdate.equals(_existingCountryTimeUpdate)) {
            throw new IllegalStateException("Migration didn't properly handle CountryTimeUpdate(com.lorredor.vpnfastconnect.database.CountryTimeUpdate).\n Expected:\n" + _infoCountryTimeUpdate + "\n Found:\n" + _existingCountryTimeUpdate);
        }
        HashMap<String, TableInfo.Column> _columnsAppPackage = new HashMap<>(7);
        _columnsAppPackage.put("linkAndroid", new TableInfo.Column("linkAndroid", "TEXT", false, 0));
        _columnsAppPackage.put("linkIOs", new TableInfo.Column("linkIOs", "TEXT", false, 0));
        _columnsAppPackage.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0));
        _columnsAppPackage.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsAppPackage.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1));
        _columnsAppPackage.put("appName", new TableInfo.Column("appName", "TEXT", true, 0));
        _columnsAppPackage.put("appIcon", new TableInfo.Column("appIcon", "INTEGER", true, 0));
        HashSet<TableInfo.ForeignKey> _foreignKeysAppPackage = new HashSet<>(0);
        HashSet<TableInfo.Index> _indicesAppPackage = new HashSet<>(0);
        TableInfo _infoAppPackage = new TableInfo("AppPackage", _columnsAppPackage, _foreignKeysAppPackage, _indicesAppPackage);
        TableInfo _existingAppPackage = TableInfo.read(_db, "AppPackage");
        if (!_infoAppPackage.equals(_existingAppPackage)) {
            throw new IllegalStateException("Migration didn't properly handle AppPackage(com.lorredor.vpnfastconnect.models.AppPackage).\n Expected:\n" + _infoAppPackage + "\n Found:\n" + _existingAppPackage);
        }
        HashMap<String, TableInfo.Column> _columnsCountry = new HashMap<>(3);
        _columnsCountry.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        // code, not name, is Country's primary key, matching the table that MigrationCreateCountry
        // creates.
        _columnsCountry.put("code", new TableInfo.Column("code", "TEXT", true, 1));
        _columnsCountry.put("score", new TableInfo.Column("score", "INTEGER", true, 0));
        HashSet<TableInfo.ForeignKey> _foreignKeysCountry = new HashSet<>(0);
        HashSet<TableInfo.Index> _indicesCountry = new HashSet<>(0);
        TableInfo _infoCountry = new TableInfo("Country", _columnsCountry, _foreignKeysCountry, _indicesCountry);
        TableInfo _existingCountry = TableInfo.read(_db, "Country");
        if (!_infoCountry.equals(_existingCountry)) {
            throw new IllegalStateException("Migration didn't properly handle Country(com.lorredor.vpnfastconnect.models.Country).\n Expected:\n" + _infoCountry + "\n Found:\n" + _existingCountry);
        }
    }
}
