/*
 * Turns VPNObject entities into rows of the VPNObject table through one thirteen-column INSERT OR
 * REPLACE statement, so a server that conflicts with a stored row on a key replaces it. Room calls
 * bind once per inserted entity. bind maps the entity's getters to placeholders 1 to 13 in the
 * order of the column list that createQuery returns.
 */
package com.lorredor.vpnfastconnect.database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lorredor.vpnfastconnect.database.VPNObject;

class VpnObjectInsertionAdapter extends EntityInsertionAdapter<VPNObject> {
  VpnObjectInsertionAdapter(VpnDao_Impl db, RoomDatabase database) {
    super(database);
    this.db = db;
  }

  final  VpnDao_Impl db;

  @Override
  public void bind(SupportSQLiteStatement stmt, VPNObject value) {
    // Each text field may be null and is then stored as SQL NULL, because bindString does not
    // accept null.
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
    // The config is bound as the Base64 text the entity holds; nothing here decodes it.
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
    // countryId, type and timeUpdate are bound as numbers with no null branch.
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
    // Score is bound with bindString, so it is stored as text.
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
    // type is the column the shared delete statements filter on, so this value decides which
    // delete removes the row. For example, a row with type 0 survives the delete by country alone.
    stmt.bindLong(12, value.getType());
    stmt.bindLong(13, value.getTimeUpdate());
  }

  @Override
  public String createQuery() {
    // This column order must stay in step with the indices in bind, so a new column means
    // extending both the list and the placeholder count.
    return "INSERT OR REPLACE INTO `VPNObject`(`HostName`,`dateCreated`,`CountryLong`,`OpenVPN_ConfigData_Base64`,`name`,`countryId`,`Speed`,`Ping`,`CountryShort`,`Score`,`profile`,`type`,`timeUpdate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }
}
