/*
 * Stores and reads four SQLite tables (VPNObject, Country, AppPackage and CountryTimeUpdate)
 * through one Room RoomDatabase. Each write method opens a transaction, runs one insertion adapter
 * or one shared delete statement, marks the transaction successful and ends it in a finally block,
 * so an exception rolls back everything that call wrote. Each read acquires a pooled
 * RoomSQLiteQuery and binds at most one country argument. It then walks the cursor, builds entity
 * objects column by column, and closes the cursor and releases the query in finally. The adapters
 * and shared statements are built once in the constructor and reused by every call on the same
 * database.
 */
package com.lorredor.vpnfastconnect.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorredor.vpnfastconnect.ads.AppPackage;
import com.lorredor.vpnfastconnect.ads.Country;
import com.lorredor.vpnfastconnect.database.KeyValuePair;
import com.lorredor.vpnfastconnect.database.VPNObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements VpnDao on top of a single RoomDatabase. The adapter fields are declared with raw
 * types and filled with typed anonymous subclasses, so calls through them are unchecked and those
 * warnings are suppressed for the class.
 */
@SuppressWarnings("unchecked")
public final class VpnDao_Impl implements VpnDao {
  /**
   * The database that every adapter and shared statement is bound to. Write methods open their
   * transactions on it, while read methods query it directly without a transaction.
   */
  private final RoomDatabase __db;

  /**
   * Writes KeyValuePair objects into CountryTimeUpdate with INSERT OR REPLACE. If a new row
   * conflicts with a unique key already stored, SQLite deletes the old row and keeps the new one
   * instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCountryTimeUpdate;

  /**
   * Writes AppPackage rows with INSERT OR ABORT, so a constraint violation throws instead of being
   * skipped or replaced.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAppPackage;

  /**
   * Writes VPNObject rows with INSERT OR IGNORE: a row that conflicts with one already stored is
   * dropped silently, and the stored row stays unchanged.
   */
  private final EntityInsertionAdapter __insertionAdapterOfVPNObject;

  /**
   * Writes Country rows with INSERT OR IGNORE, so a conflicting row keeps the version already in
   * the table.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCountry;

  /**
   * Deletes AppPackage rows matched only by packageName; the other fields of the object passed in
   * play no part in the match.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAppPackage;

  /**
   * Shared, reusable statement that removes the type 0 rows of one CountryShort; the caller binds
   * the country before each execution.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteVpnObjectsByCountry;

  private final SharedSQLiteStatement __preparedStmtOfDeleteVpnObjectsByCountryAndType;

  /**
   * Shared statement that empties the AppPackage table; it takes no arguments.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAppPackages;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCountries;

  /**
   * Creates every adapter and shared statement once, against the given database. The DAO methods
   * then acquire and release these objects on each call instead of building new SQL each time.
   */
  public VpnDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The two slots are filled crosswise to the accessor names: getValue() goes to CountryShort
    // and getKey() goes to lastUpdate. getCountryTimeUpdate reads them back the same way, so a
    // pair saved with value "FR" and key "12345" is read back with the same value and key.
    this.__insertionAdapterOfCountryTimeUpdate = new EntityInsertionAdapter<KeyValuePair>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CountryTimeUpdate` (`CountryShort`,`lastUpdate`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KeyValuePair value) {
        // Each nullable getter is checked so that a null field is stored as SQL NULL through
        // bindNull rather than being passed to bindString.
        if (value.getValue() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getValue());
        }
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
      }
    };
    this.__insertionAdapterOfAppPackage = new EntityInsertionAdapter<AppPackage>(__db) {
      @Override
      public String createQuery() {
        // Because of OR ABORT, a constraint violation makes insert throw. Inside insertAppPackages
        // that skips setTransactionSuccessful, so the rows from the same list that were already
        // inserted are rolled back as well.
        return "INSERT OR ABORT INTO `AppPackage` (`linkAndroid`,`linkIOs`,`iconUrl`,`description`,`packageName`,`appName`,`appIcon`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppPackage value) {
        if (value.getLinkAndroid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getLinkAndroid());
        }
        if (value.getLinkIOs() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLinkIOs());
        }
        if (value.getIconUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIconUrl());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPackageName());
        }
        if (value.getAppName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAppName());
        }
        // appIcon is a primitive int, so it needs no null check and is widened to a long for the
        // INTEGER slot.
        stmt.bindLong(7, value.getAppIcon());
      }
    };
    this.__insertionAdapterOfVPNObject = new EntityInsertionAdapter<VPNObject>(__db) {
      @Override
      public String createQuery() {
        // The thirteen placeholders line up one-to-one with the bind calls below, from HostName at
        // slot 1 to timeUpdate at slot 13. Because of OR IGNORE, re-inserting a server that
        // conflicts with a stored row does not refresh it. The stored row has to be deleted first,
        // for example with deleteNormalVpnObjectsByCountry, and then inserted again.
        return "INSERT OR IGNORE INTO `VPNObject` (`HostName`,`dateCreated`,`CountryLong`,`OpenVPN_ConfigData_Base64`,`name`,`countryId`,`Speed`,`Ping`,`CountryShort`,`Score`,`profile`,`type`,`timeUpdate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VPNObject value) {
        if (value.getHostName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHostName());
        }
        if (value.getDateCreated() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDateCreated());
        }
        if (value.getCountryLong() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCountryLong());
        }
        if (value.getOpenVPN_ConfigData_Base64() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOpenVPN_ConfigData_Base64());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        // countryId, type and timeUpdate are primitives, so they are bound directly without a null
        // check.
        stmt.bindLong(6, value.getCountryId());
        if (value.getSpeed() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSpeed());
        }
        if (value.getPing() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPing());
        }
        if (value.getCountryShort() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCountryShort());
        }
        if (value.getScore() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getScore());
        }
        if (value.getProfile() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProfile());
        }
        // The stored type is matched literally by the queries in this class: 0 in the "normal"
        // query and delete, 1 in the "vip" queries. A row with any other type is returned only by
        // getVpnObjectsByCountry and getAllVpnObjects.
        stmt.bindLong(12, value.getType());
        stmt.bindLong(13, value.getTimeUpdate());
      }
    };
    this.__insertionAdapterOfCountry = new EntityInsertionAdapter<Country>(__db) {
      @Override
      public String createQuery() {
        // Three placeholders. name and code can be NULL, and score is always bound as an integer
        // from the primitive getter.
        return "INSERT OR IGNORE INTO `Country` (`name`,`score`,`code`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Country value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        stmt.bindLong(2, value.getScore());
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
      }
    };
    this.__deletionAdapterOfAppPackage = new EntityDeletionOrUpdateAdapter<AppPackage>(__db) {
      @Override
      public String createQuery() {
        // The DELETE matches on packageName alone. Deleting an object whose packageName is null
        // binds NULL, and "= NULL" never matches in SQL.
        return "DELETE FROM `AppPackage` WHERE `packageName` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppPackage value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
      }
    };
    this.__preparedStmtOfDeleteVpnObjectsByCountry = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows with type 0 for the bound CountryShort are removed; type 1 rows of the same
        // country survive. This is the same filter getNormalVpnObjectsByCountry reads with.
        final String _query = "DELETE FROM VPNObject WHERE CountryShort = ? and type = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteVpnObjectsByCountryAndType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM VPNObject WHERE type = ?";
        return _query;
      }
    };
    // Removes every AppPackage row regardless of its contents. This is typically used before
    // insertAppPackages, so that OR ABORT does not hit rows left from an earlier load.
    this.__preparedStmtOfDeleteAllAppPackages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AppPackage";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCountries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM VPNObject";
        return _query;
      }
    };
  }

  @Override
  public void insertCountryTimeUpdate(KeyValuePair keyPair) {
    // A transaction is needed because the insertion adapter only runs the statement.
    // beginTransaction and endTransaction decide whether the write is committed.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCountryTimeUpdate.insert(keyPair);
      // Reached only if insert did not throw. endTransaction then commits; without this call,
      // endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAppPackages(List<AppPackage> object) {
    __db.beginTransaction();
    try {
      // The whole list is inserted with one reused compiled statement inside one transaction. An
      // empty list commits a transaction that changes nothing.
      __insertionAdapterOfAppPackage.insert(object);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertVpnObjects(List<VPNObject> objects) {
    __db.beginTransaction();
    try {
      // Conflicting rows are skipped by OR IGNORE without an exception, so the rest of the list is
      // still committed. A list where every row conflicts commits with no change to the table.
      __insertionAdapterOfVPNObject.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertCountries(List<Country> countries) {
    __db.beginTransaction();
    try {
      // Each Country is bound and executed in order inside the same transaction. A duplicate is
      // skipped, not an error, so the remaining countries are still stored.
      __insertionAdapterOfCountry.insert(countries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteNormalVpnObjectsByCountry(String country) {
    // The statement is acquired before the transaction starts and released in finally after
    // endTransaction, so it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteVpnObjectsByCountry.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null country binds SQL NULL, and "CountryShort = NULL" is never true, so the call
      // deletes nothing.
      if (country == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, country);
      }
      // executeUpdateDelete returns the number of rows removed, but this method ignores it and
      // returns void.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteVpnObjectsByCountry.release(_stmt);
    }
  }

  @Override
  public void deleteAllCountries() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCountries.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCountries.release(_stmt);
    }
  }

  @Override
  public void deleteAllAppPackages() {
    // Same acquire, transaction and release order as the other deletes. The statement has no
    // placeholders, so nothing is bound before it runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAppPackages.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAppPackages.release(_stmt);
    }
  }

  @Override
  public List<AppPackage> getAppPackages() {
    final String _sql = "SELECT * from AppPackage";
    // The second argument is the number of bind arguments; zero here because the query has no
    // placeholders. The query object comes from Room's pool and must be released, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter.
      // getColumnIndexOrThrow throws IllegalArgumentException before any row is read if a column
      // is missing.
      final int _cursorIndexOfLinkAndroid = _cursor.getColumnIndexOrThrow("linkAndroid");
      final int _cursorIndexOfLinkIOs = _cursor.getColumnIndexOrThrow("linkIOs");
      final int _cursorIndexOfIconUrl = _cursor.getColumnIndexOrThrow("iconUrl");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfPackageName = _cursor.getColumnIndexOrThrow("packageName");
      final int _cursorIndexOfAppName = _cursor.getColumnIndexOrThrow("appName");
      final int _cursorIndexOfAppIcon = _cursor.getColumnIndexOrThrow("appIcon");
      // The list is sized from the row count up front so it does not grow while rows are added.
      final List<AppPackage> _result = new ArrayList<AppPackage>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext visits each row exactly once. An
      // empty table gives an empty list, never null.
      while(_cursor.moveToNext()) {
        final AppPackage _item;
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        final String _tmpAppName;
        _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        final int _tmpAppIcon;
        _tmpAppIcon = _cursor.getInt(_cursorIndexOfAppIcon);
        // packageName, appName and appIcon go through the constructor, and the other four columns
        // are set afterwards through setters.
        _item = new AppPackage(_tmpPackageName,_tmpAppName,_tmpAppIcon);
        final String _tmpLinkAndroid;
        _tmpLinkAndroid = _cursor.getString(_cursorIndexOfLinkAndroid);
        _item.setLinkAndroid(_tmpLinkAndroid);
        final String _tmpLinkIOs;
        _tmpLinkIOs = _cursor.getString(_cursorIndexOfLinkIOs);
        _item.setLinkIOs(_tmpLinkIOs);
        final String _tmpIconUrl;
        _tmpIconUrl = _cursor.getString(_cursorIndexOfIconUrl);
        _item.setIconUrl(_tmpIconUrl);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public KeyValuePair getCountryTimeUpdate(String country) {
    // The single placeholder is compared against CountryShort, the column the insertion adapter
    // fills from getValue().
    final String _sql = "Select * from CountryTimeUpdate where CountryShort = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With a null country the WHERE clause cannot match, so the method returns null.
    if (country == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, country);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCountryShort = _cursor.getColumnIndexOrThrow("CountryShort");
      final int _cursorIndexOflastUpdate = _cursor.getColumnIndexOrThrow("lastUpdate");
      final KeyValuePair _result;
      // Only the first matching row is used. If no row matches, the result is null rather than an
      // empty object, so callers must check for null.
      if(_cursor.moveToFirst()) {
        _result = new KeyValuePair();
        final String _tmpValue;
        // This mirrors the crosswise binding of the insertion adapter: CountryShort is read into
        // value and lastUpdate into key.
        _tmpValue = _cursor.getString(_cursorIndexOfCountryShort);
        _result.setValue(_tmpValue);
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOflastUpdate);
        _result.setKey(_tmpKey);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VPNObject> getVpnObjectsByCountry(String country) {
    // No type filter here, so rows of every type for the country are returned, type 0 and type 1
    // alike.
    final String _sql = "Select * from VPNObject where CountryShort = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null country binds NULL and matches no row, so the result is an empty list.
    if (country == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, country);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // The thirteen lookups resolve each VPNObject column once, before the loop, so every row
      // reuses the same indices.
      final int _cursorIndexOfHostName = _cursor.getColumnIndexOrThrow("HostName");
      final int _cursorIndexOfDateCreated = _cursor.getColumnIndexOrThrow("dateCreated");
      final int _cursorIndexOfCountryLong = _cursor.getColumnIndexOrThrow("CountryLong");
      final int _cursorIndexOfOpenVPNConfigDataBase64 = _cursor.getColumnIndexOrThrow("OpenVPN_ConfigData_Base64");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("Speed");
      final int _cursorIndexOfPing = _cursor.getColumnIndexOrThrow("Ping");
      final int _cursorIndexOfCountryShort = _cursor.getColumnIndexOrThrow("CountryShort");
      final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("Score");
      final int _cursorIndexOfProfile = _cursor.getColumnIndexOrThrow("profile");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTimeUpdate = _cursor.getColumnIndexOrThrow("timeUpdate");
      // One VPNObject is built per row, and each column is copied through its setter in the same
      // order as the insert binds.
      final List<VPNObject> _result = new ArrayList<VPNObject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VPNObject _item;
        _item = new VPNObject();
        final String _tmpHostName;
        _tmpHostName = _cursor.getString(_cursorIndexOfHostName);
        _item.setHostName(_tmpHostName);
        final String _tmpDateCreated;
        _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        _item.setDateCreated(_tmpDateCreated);
        final String _tmpCountryLong;
        _tmpCountryLong = _cursor.getString(_cursorIndexOfCountryLong);
        _item.setCountryLong(_tmpCountryLong);
        final String _tmpOpenVPN_ConfigData_Base64;
        _tmpOpenVPN_ConfigData_Base64 = _cursor.getString(_cursorIndexOfOpenVPNConfigDataBase64);
        _item.setOpenVPN_ConfigData_Base64(_tmpOpenVPN_ConfigData_Base64);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpCountryId;
        // Integer columns are read with getInt for countryId and type and with getLong for
        // timeUpdate, matching the width each was bound with.
        _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
        _item.setCountryId(_tmpCountryId);
        final String _tmpSpeed;
        _tmpSpeed = _cursor.getString(_cursorIndexOfSpeed);
        _item.setSpeed(_tmpSpeed);
        final String _tmpPing;
        _tmpPing = _cursor.getString(_cursorIndexOfPing);
        _item.setPing(_tmpPing);
        final String _tmpCountryShort;
        _tmpCountryShort = _cursor.getString(_cursorIndexOfCountryShort);
        _item.setCountryShort(_tmpCountryShort);
        final String _tmpScore;
        _tmpScore = _cursor.getString(_cursorIndexOfScore);
        _item.setScore(_tmpScore);
        final String _tmpProfile;
        _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
        _item.setProfile(_tmpProfile);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final long _tmpTimeUpdate;
        _tmpTimeUpdate = _cursor.getLong(_cursorIndexOfTimeUpdate);
        _item.setTimeUpdate(_tmpTimeUpdate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VPNObject> getNormalVpnObjectsByCountry(String country) {
    // The filter is CountryShort plus type 0. These are the same rows deleteNormalVpnObjectsByCountry
    // removes.
    final String _sql = "Select * from VPNObject where CountryShort = ? and type = 0";
    // One bind argument, matching the single CountryShort placeholder; type 0 is written into the
    // SQL literally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null country cannot match "CountryShort = ?", so the method returns an empty list.
    if (country == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, country);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfHostName = _cursor.getColumnIndexOrThrow("HostName");
      final int _cursorIndexOfDateCreated = _cursor.getColumnIndexOrThrow("dateCreated");
      final int _cursorIndexOfCountryLong = _cursor.getColumnIndexOrThrow("CountryLong");
      final int _cursorIndexOfOpenVPNConfigDataBase64 = _cursor.getColumnIndexOrThrow("OpenVPN_ConfigData_Base64");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("Speed");
      final int _cursorIndexOfPing = _cursor.getColumnIndexOrThrow("Ping");
      final int _cursorIndexOfCountryShort = _cursor.getColumnIndexOrThrow("CountryShort");
      final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("Score");
      final int _cursorIndexOfProfile = _cursor.getColumnIndexOrThrow("profile");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTimeUpdate = _cursor.getColumnIndexOrThrow("timeUpdate");
      // Rows are mapped exactly as in getVpnObjectsByCountry; only the WHERE clause differs.
      final List<VPNObject> _result = new ArrayList<VPNObject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VPNObject _item;
        _item = new VPNObject();
        final String _tmpHostName;
        _tmpHostName = _cursor.getString(_cursorIndexOfHostName);
        _item.setHostName(_tmpHostName);
        final String _tmpDateCreated;
        _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        _item.setDateCreated(_tmpDateCreated);
        final String _tmpCountryLong;
        _tmpCountryLong = _cursor.getString(_cursorIndexOfCountryLong);
        _item.setCountryLong(_tmpCountryLong);
        final String _tmpOpenVPN_ConfigData_Base64;
        _tmpOpenVPN_ConfigData_Base64 = _cursor.getString(_cursorIndexOfOpenVPNConfigDataBase64);
        _item.setOpenVPN_ConfigData_Base64(_tmpOpenVPN_ConfigData_Base64);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpCountryId;
        _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
        _item.setCountryId(_tmpCountryId);
        final String _tmpSpeed;
        _tmpSpeed = _cursor.getString(_cursorIndexOfSpeed);
        _item.setSpeed(_tmpSpeed);
        final String _tmpPing;
        _tmpPing = _cursor.getString(_cursorIndexOfPing);
        _item.setPing(_tmpPing);
        final String _tmpCountryShort;
        _tmpCountryShort = _cursor.getString(_cursorIndexOfCountryShort);
        _item.setCountryShort(_tmpCountryShort);
        final String _tmpScore;
        _tmpScore = _cursor.getString(_cursorIndexOfScore);
        _item.setScore(_tmpScore);
        final String _tmpProfile;
        _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
        _item.setProfile(_tmpProfile);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final long _tmpTimeUpdate;
        _tmpTimeUpdate = _cursor.getLong(_cursorIndexOfTimeUpdate);
        _item.setTimeUpdate(_tmpTimeUpdate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the type 1 rows of all countries in one list, with no country argument.
   */
  @Override
  public List<VPNObject> getAllVipVpnObjects() {
    final String _sql = "Select * from VPNObject where type = 1";
    // No placeholders, so zero bind arguments; the literal type 1 sits in the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfHostName = _cursor.getColumnIndexOrThrow("HostName");
      final int _cursorIndexOfDateCreated = _cursor.getColumnIndexOrThrow("dateCreated");
      final int _cursorIndexOfCountryLong = _cursor.getColumnIndexOrThrow("CountryLong");
      final int _cursorIndexOfOpenVPNConfigDataBase64 = _cursor.getColumnIndexOrThrow("OpenVPN_ConfigData_Base64");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("Speed");
      final int _cursorIndexOfPing = _cursor.getColumnIndexOrThrow("Ping");
      final int _cursorIndexOfCountryShort = _cursor.getColumnIndexOrThrow("CountryShort");
      final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("Score");
      final int _cursorIndexOfProfile = _cursor.getColumnIndexOrThrow("profile");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTimeUpdate = _cursor.getColumnIndexOrThrow("timeUpdate");
      // Row mapping is identical to the other VPNObject reads, so a column added to the table must
      // be added to every one of these loops.
      final List<VPNObject> _result = new ArrayList<VPNObject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VPNObject _item;
        _item = new VPNObject();
        final String _tmpHostName;
        _tmpHostName = _cursor.getString(_cursorIndexOfHostName);
        _item.setHostName(_tmpHostName);
        final String _tmpDateCreated;
        _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        _item.setDateCreated(_tmpDateCreated);
        final String _tmpCountryLong;
        _tmpCountryLong = _cursor.getString(_cursorIndexOfCountryLong);
        _item.setCountryLong(_tmpCountryLong);
        final String _tmpOpenVPN_ConfigData_Base64;
        _tmpOpenVPN_ConfigData_Base64 = _cursor.getString(_cursorIndexOfOpenVPNConfigDataBase64);
        _item.setOpenVPN_ConfigData_Base64(_tmpOpenVPN_ConfigData_Base64);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpCountryId;
        _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
        _item.setCountryId(_tmpCountryId);
        final String _tmpSpeed;
        _tmpSpeed = _cursor.getString(_cursorIndexOfSpeed);
        _item.setSpeed(_tmpSpeed);
        final String _tmpPing;
        _tmpPing = _cursor.getString(_cursorIndexOfPing);
        _item.setPing(_tmpPing);
        final String _tmpCountryShort;
        _tmpCountryShort = _cursor.getString(_cursorIndexOfCountryShort);
        _item.setCountryShort(_tmpCountryShort);
        final String _tmpScore;
        _tmpScore = _cursor.getString(_cursorIndexOfScore);
        _item.setScore(_tmpScore);
        final String _tmpProfile;
        _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
        _item.setProfile(_tmpProfile);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final long _tmpTimeUpdate;
        _tmpTimeUpdate = _cursor.getLong(_cursorIndexOfTimeUpdate);
        _item.setTimeUpdate(_tmpTimeUpdate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VPNObject> getVipVpnObjectsByCountry(String country) {
    // The argument is compared against CountryShort, and only type 1 rows match. This is the type
    // 1 counterpart of getNormalVpnObjectsByCountry.
    final String _sql = "Select * from VPNObject where type = 1 and CountryShort = ?";
    // One bind argument for CountryShort; the type 1 filter is a literal in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null country binds SQL NULL and returns an empty list.
    if (country == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, country);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfHostName = _cursor.getColumnIndexOrThrow("HostName");
      final int _cursorIndexOfDateCreated = _cursor.getColumnIndexOrThrow("dateCreated");
      final int _cursorIndexOfCountryLong = _cursor.getColumnIndexOrThrow("CountryLong");
      final int _cursorIndexOfOpenVPNConfigDataBase64 = _cursor.getColumnIndexOrThrow("OpenVPN_ConfigData_Base64");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("Speed");
      final int _cursorIndexOfPing = _cursor.getColumnIndexOrThrow("Ping");
      final int _cursorIndexOfCountryShort = _cursor.getColumnIndexOrThrow("CountryShort");
      final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("Score");
      final int _cursorIndexOfProfile = _cursor.getColumnIndexOrThrow("profile");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTimeUpdate = _cursor.getColumnIndexOrThrow("timeUpdate");
      // Capacity is taken from the cursor count; the loop below fills one VPNObject per matching
      // row.
      final List<VPNObject> _result = new ArrayList<VPNObject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VPNObject _item;
        _item = new VPNObject();
        final String _tmpHostName;
        _tmpHostName = _cursor.getString(_cursorIndexOfHostName);
        _item.setHostName(_tmpHostName);
        final String _tmpDateCreated;
        _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        _item.setDateCreated(_tmpDateCreated);
        final String _tmpCountryLong;
        _tmpCountryLong = _cursor.getString(_cursorIndexOfCountryLong);
        _item.setCountryLong(_tmpCountryLong);
        final String _tmpOpenVPN_ConfigData_Base64;
        _tmpOpenVPN_ConfigData_Base64 = _cursor.getString(_cursorIndexOfOpenVPNConfigDataBase64);
        _item.setOpenVPN_ConfigData_Base64(_tmpOpenVPN_ConfigData_Base64);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpCountryId;
        _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
        _item.setCountryId(_tmpCountryId);
        final String _tmpSpeed;
        _tmpSpeed = _cursor.getString(_cursorIndexOfSpeed);
        _item.setSpeed(_tmpSpeed);
        final String _tmpPing;
        _tmpPing = _cursor.getString(_cursorIndexOfPing);
        _item.setPing(_tmpPing);
        final String _tmpCountryShort;
        _tmpCountryShort = _cursor.getString(_cursorIndexOfCountryShort);
        _item.setCountryShort(_tmpCountryShort);
        final String _tmpScore;
        _tmpScore = _cursor.getString(_cursorIndexOfScore);
        _item.setScore(_tmpScore);
        final String _tmpProfile;
        _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
        _item.setProfile(_tmpProfile);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final long _tmpTimeUpdate;
        _tmpTimeUpdate = _cursor.getLong(_cursorIndexOfTimeUpdate);
        _item.setTimeUpdate(_tmpTimeUpdate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Country> getCountries() {
    // Reads every Country row with no filter and no ordering clause, so the order of the returned
    // list is whatever SQLite yields.
    final String _sql = "SELECT * from Country";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The lookup order (name, code, score) differs from the insert's column order, which is
      // harmless because every value is read by column index from the name.
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCode = _cursor.getColumnIndexOrThrow("code");
      final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("score");
      final List<Country> _result = new ArrayList<Country>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Country _item;
        _item = new Country();
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        _item.setCode(_tmpCode);
        final int _tmpScore;
        // score is read as an int, matching the integer it was bound with in the insertion
        // adapter.
        _tmpScore = _cursor.getInt(_cursorIndexOfScore);
        _item.setScore(_tmpScore);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<VPNObject> getAllVpnObjects() {
    // No WHERE clause: every VPNObject row of every country and type is returned.
    final String _sql = "Select * from VPNObject";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs outside any transaction; the cursor is closed and the query released in finally even if
    // mapping a row throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfHostName = _cursor.getColumnIndexOrThrow("HostName");
      final int _cursorIndexOfDateCreated = _cursor.getColumnIndexOrThrow("dateCreated");
      final int _cursorIndexOfCountryLong = _cursor.getColumnIndexOrThrow("CountryLong");
      final int _cursorIndexOfOpenVPNConfigDataBase64 = _cursor.getColumnIndexOrThrow("OpenVPN_ConfigData_Base64");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("countryId");
      final int _cursorIndexOfSpeed = _cursor.getColumnIndexOrThrow("Speed");
      final int _cursorIndexOfPing = _cursor.getColumnIndexOrThrow("Ping");
      final int _cursorIndexOfCountryShort = _cursor.getColumnIndexOrThrow("CountryShort");
      final int _cursorIndexOfScore = _cursor.getColumnIndexOrThrow("Score");
      final int _cursorIndexOfProfile = _cursor.getColumnIndexOrThrow("profile");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTimeUpdate = _cursor.getColumnIndexOrThrow("timeUpdate");
      // An empty table gives an empty list. Each row is mapped with the same column-by-column copy
      // used by the filtered VPNObject queries.
      final List<VPNObject> _result = new ArrayList<VPNObject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VPNObject _item;
        _item = new VPNObject();
        final String _tmpHostName;
        _tmpHostName = _cursor.getString(_cursorIndexOfHostName);
        _item.setHostName(_tmpHostName);
        final String _tmpDateCreated;
        _tmpDateCreated = _cursor.getString(_cursorIndexOfDateCreated);
        _item.setDateCreated(_tmpDateCreated);
        final String _tmpCountryLong;
        _tmpCountryLong = _cursor.getString(_cursorIndexOfCountryLong);
        _item.setCountryLong(_tmpCountryLong);
        final String _tmpOpenVPN_ConfigData_Base64;
        _tmpOpenVPN_ConfigData_Base64 = _cursor.getString(_cursorIndexOfOpenVPNConfigDataBase64);
        _item.setOpenVPN_ConfigData_Base64(_tmpOpenVPN_ConfigData_Base64);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpCountryId;
        _tmpCountryId = _cursor.getInt(_cursorIndexOfCountryId);
        _item.setCountryId(_tmpCountryId);
        final String _tmpSpeed;
        _tmpSpeed = _cursor.getString(_cursorIndexOfSpeed);
        _item.setSpeed(_tmpSpeed);
        final String _tmpPing;
        _tmpPing = _cursor.getString(_cursorIndexOfPing);
        _item.setPing(_tmpPing);
        final String _tmpCountryShort;
        _tmpCountryShort = _cursor.getString(_cursorIndexOfCountryShort);
        _item.setCountryShort(_tmpCountryShort);
        final String _tmpScore;
        _tmpScore = _cursor.getString(_cursorIndexOfScore);
        _item.setScore(_tmpScore);
        final String _tmpProfile;
        _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
        _item.setProfile(_tmpProfile);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final long _tmpTimeUpdate;
        _tmpTimeUpdate = _cursor.getLong(_cursorIndexOfTimeUpdate);
        _item.setTimeUpdate(_tmpTimeUpdate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
