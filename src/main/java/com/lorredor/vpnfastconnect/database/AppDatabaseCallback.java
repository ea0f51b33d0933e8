package com.lorredor.vpnfastconnect.database;

import b.r.b.a_2;
import b.r.g_2;
import b.r.i_2;
import b.s.a.b_2;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room open helper for schema version 5. It creates, drops and validates the four entity tables.
 */
class AppDatabaseCallback extends i_2.a_2 {
    final AppDatabase_Impl database;

    AppDatabaseCallback(AppDatabase_Impl dbImpl, int version) {
        super(version);
        this.database = dbImpl;
    }

    @Override
    public void a(b_2 _db) {
        // The column order and NOT NULL flags here must agree with the expected table info in e()
        // below. Otherwise validation throws on open.
        _db.b("CREATE TABLE IF NOT EXISTS `VPNObject` (`HostName` TEXT NOT NULL, `dateCreated` TEXT, `CountryLong` TEXT, `OpenVPN_ConfigData_Base64` TEXT, `name` TEXT, `countryId` INTEGER NOT NULL, `Speed` TEXT, `Ping` TEXT, `CountryShort` TEXT, `Score` TEXT, `profile` TEXT, `type` INTEGER NOT NULL, `timeUpdate` INTEGER NOT NULL, PRIMARY KEY(`HostName`))");
        _db.b("CREATE TABLE IF NOT EXISTS `CountryTimeUpdate` (`CountryShort` TEXT NOT NULL, `lastUpdate` TEXT, PRIMARY KEY(`CountryShort`))");
        _db.b("CREATE TABLE IF NOT EXISTS `AppPackage` (`linkAndroid` TEXT, `linkIOs` TEXT, `iconUrl` TEXT, `description` TEXT, `packageName` TEXT NOT NULL, `appName` TEXT NOT NULL, `appIcon` INTEGER NOT NULL, PRIMARY KEY(`packageName`))");
        _db.b("CREATE TABLE IF NOT EXISTS `Country` (`name` TEXT NOT NULL, `code` TEXT NOT NULL, `score` INTEGER NOT NULL, PRIMARY KEY(`code`))");
        _db.b("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Id 42 is the single master row. The hash must equal the identity hash given in
        // AppDatabase_Impl.
        _db.b("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"372f972d36037c7a99f34080c12b93c5\")");
    }

    @Override
    public void b(b_2 _db) {
        // Dropping every table loses all cached data. This is only used for destructive
        // recreation.
        _db.b("DROP TABLE IF EXISTS `VPNObject`");
        _db.b("DROP TABLE IF EXISTS `CountryTimeUpdate`");
        _db.b("DROP TABLE IF EXISTS `AppPackage`");
        _db.b("DROP TABLE IF EXISTS `Country`");
    }

    @Override
    protected void c(b_2 _db) {
        if (this.database.g != null) {
            int _size = this.database.g.size();
            for (int _i = 0; _i < _size; _i++) {
                ((g_2.b_2) this.database.g.get(_i)).a(_db);
            }
        }
    }

    @Override
    public void d(b_2 _db) {
        // The open database is stored before the callbacks run, so callbacks that query through
        // the database see a live connection.
        this.database.a = _db;
        this.database.a(_db);
        if (this.database.g != null) {
            int _size = this.database.g.size();
            for (int _i = 0; _i < _size; _i++) {
                ((g_2.b_2) this.database.g.get(_i)).b(_db);
            }
        }
    }

    @Override
    protected void e(b_2 _db) {
        // The fourth argument of each column entry is its primary-key position, where 0 means not
        // part of the key. HostName is the sole key.
        HashMap<String, a_2.a_3> _columnsVPNObject = new HashMap<>(13);
        _columnsVPNObject.put("HostName", new a_2.a_3("HostName", "TEXT", true, 1));
        _columnsVPNObject.put("dateCreated", new a_2.a_3("dateCreated", "TEXT", false, 0));
        _columnsVPNObject.put("CountryLong", new a_2.a_3("CountryLong", "TEXT", false, 0));
        _columnsVPNObject.put("OpenVPN_ConfigData_Base64", new a_2.a_3("OpenVPN_ConfigData_Base64", "TEXT", false, 0));
        _columnsVPNObject.put("name", new a_2.a_3("name", "TEXT", false, 0));
        _columnsVPNObject.put("countryId", new a_2.a_3("countryId", "INTEGER", true, 0));
        _columnsVPNObject.put("Speed", new a_2.a_3("Speed", "TEXT", false, 0));
        _columnsVPNObject.put("Ping", new a_2.a_3("Ping", "TEXT", false, 0));
        _columnsVPNObject.put("CountryShort", new a_2.a_3("CountryShort", "TEXT", false, 0));
        _columnsVPNObject.put("Score", new a_2.a_3("Score", "TEXT", false, 0));
        _columnsVPNObject.put("profile", new a_2.a_3("profile", "TEXT", false, 0));
        _columnsVPNObject.put("type", new a_2.a_3("type", "INTEGER", true, 0));
        _columnsVPNObject.put("timeUpdate", new a_2.a_3("timeUpdate", "INTEGER", true, 0));
        HashSet<a_2.b_2> _foreignKeysVPNObject = new HashSet<>(0);
        HashSet<a_2.d_2> _indicesVPNObject = new HashSet<>(0);
        a_2 _infoVPNObject = new a_2("VPNObject", _columnsVPNObject, _foreignKeysVPNObject, _indicesVPNObject);
        a_2 _existingVPNObject = a_2.a(_db, "VPNObject");
        // If the on-disk schema differs, for example a column left nullable by a migration, this
        // throws on open rather than corrupting reads.
        if (!_infoVPNObject.equals(_existingVPNObject)) {
            throw new IllegalStateException("Migration didn't properly handle VPNObject(com.lorredor.vpnfastconnect.database.VPNObject).\n Expected:\n" + _infoVPNObject + "\n Found:\n" + _existingVPNObject);
        }
        HashMap<String, a_2.a_3> _columnsCountryTimeUpdate = new HashMap<>(2);
        _columnsCountryTimeUpdate.put("CountryShort", new a_2.a_3("CountryShort", "TEXT", true, 1));
        _columnsCountryTimeUpdate.put("lastUpdate", new a_2.a_3("lastUpdate", "TEXT", false, 0));
        HashSet<a_2.b_2> _foreignKeysCountryTimeUpdate = new HashSet<>(0);
        HashSet<a_2.d_2> _indicesCountryTimeUpdate = new HashSet<>(0);
        a_2 _infoCountryTimeUpdate = new a_2("CountryTimeUpdate", _columnsCountryTimeUpdate, _foreignKeysCountryTimeUpdate, _indicesCountryTimeUpdate);
        a_2 _existingCountryTimeUpdate = a_2.a(_db, "CountryTimeUpdate");
        if (!_infoCountryTimeUpdate.equals(_existingCountryTimeUpdate)) {
            throw new IllegalStateException("Migration didn't properly handle CountryTimeUpdate(com.lorredor.vpnfastconnect.database.CountryTimeUpdate).\n Expected:\n" + _infoCountryTimeUpdate + "\n Found:\n" + _existingCountryTimeUpdate);
        }
        HashMap<String, a_2.a_3> _columnsAppPackage = new HashMap<>(7);
        _columnsAppPackage.put("linkAndroid", new a_2.a_3("linkAndroid", "TEXT", false, 0));
        _columnsAppPackage.put("linkIOs", new a_2.a_3("linkIOs", "TEXT", false, 0));
        _columnsAppPackage.put("iconUrl", new a_2.a_3("iconUrl", "TEXT", false, 0));
        _columnsAppPackage.put("description", new a_2.a_3("description", "TEXT", false, 0));
        _columnsAppPackage.put("packageName", new a_2.a_3("packageName", "TEXT", true, 1));
        _columnsAppPackage.put("appName", new a_2.a_3("appName", "TEXT", true, 0));
        _columnsAppPackage.put("appIcon", new a_2.a_3("appIcon", "INTEGER", true, 0));
        HashSet<a_2.b_2> _foreignKeysAppPackage = new HashSet<>(0);
        HashSet<a_2.d_2> _indicesAppPackage = new HashSet<>(0);
        a_2 _infoAppPackage = new a_2("AppPackage", _columnsAppPackage, _foreignKeysAppPackage, _indicesAppPackage);
        a_2 _existingAppPackage = a_2.a(_db, "AppPackage");
        if (!_infoAppPackage.equals(_existingAppPackage)) {
            throw new IllegalStateException("Migration didn't properly handle AppPackage(com.lorredor.vpnfastconnect.models.AppPackage).\n Expected:\n" + _infoAppPackage + "\n Found:\n" + _existingAppPackage);
        }
        HashMap<String, a_2.a_3> _columnsCountry = new HashMap<>(3);
        // The expected column info has no default, while MigrationCreateCountry adds "default 1"
        // to score. This check passes only if defaults are not compared.
        _columnsCountry.put("name", new a_2.a_3("name", "TEXT", true, 0));
        _columnsCountry.put("code", new a_2.a_3("code", "TEXT", true, 1));
        _columnsCountry.put("score", new a_2.a_3("score", "INTEGER", true, 0));
        HashSet<a_2.b_2> _foreignKeysCountry = new HashSet<>(0);
        HashSet<a_2.d_2> _indicesCountry = new HashSet<>(0);
        a_2 _infoCountry = new a_2("Country", _columnsCountry, _foreignKeysCountry, _indicesCountry);
        a_2 _existingCountry = a_2.a(_db, "Country");
        if (!_infoCountry.equals(_existingCountry)) {
            throw new IllegalStateException("Migration didn't properly handle Country(com.lorredor.vpnfastconnect.models.Country).\n Expected:\n" + _infoCountry + "\n Found:\n" + _existingCountry);
        }
    }
}
