/*
 * Exercises the app's Room database as AppDatabaseHolder hands it out under Robolectric: creating
 * it from nothing, migrating a hand-built version-1 file, and the VpnDao queries, inserts and
 * deletes. Each test takes the database from AppDatabaseHolder.getDatabase(), which returns one
 * shared instance, so rows written by one DAO call are read back by later calls in the same test.
 * Small helpers build VPNObject rows whose fields differ by type, flatten a row into one
 * pipe-joined string for whole-row comparison, reduce lists to host-name sets so query order does
 * not matter, and build time stamps. The last test reads the cached countries through
 * ConnectionUtils.fetcher instead of the DAO.
 */
package com.lorredor.vpnfastconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import androidx.core.util.Pair;

import com.lorredor.vpnfastconnect.ads.AppPackage;
import com.lorredor.vpnfastconnect.ads.Country;
import com.lorredor.vpnfastconnect.database.AppDatabase;
import com.lorredor.vpnfastconnect.database.AppDatabaseHolder;
import com.lorredor.vpnfastconnect.database.KeyValuePair;
import com.lorredor.vpnfastconnect.database.VPNObject;
import com.lorredor.vpnfastconnect.database.dao.VpnDao;
import com.lorredor.vpnfastconnect.ui.ConnectionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

/** The app's Room database (vpn.sqlite, version 5) as AppDatabaseHolder opens it, and every VpnDao job. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest extends AppHost {

    @Test
    public void createsTheDatabaseFresh() {
        // Removing any existing file makes the open below go through creation rather than opening
        // or migrating a file already on disk.
        app.deleteDatabase("vpn.sqlite");
        AppDatabase db = AppDatabaseHolder.getDatabase();
        // A second call must give back the very same object, so every caller shares one open
        // database.
        assertSame(db, AppDatabaseHolder.getDatabase());
        // getWritableDatabase forces the file to be opened, which is what creates it for the
        // exists check below; getVersion reads SQLite's user_version, which Room sets to the
        // schema version 5.
        assertEquals(5, db.getOpenHelper().getWritableDatabase().getVersion());
        assertTrue(app.getDatabasePath("vpn.sqlite").exists());
        VpnDao dao = db.vpnDao();
        // A new database has no rows in any table, and a lookup of an absent stamp code yields
        // null rather than throwing.
        assertTrue(dao.getAllVpnObjects().isEmpty());
        assertTrue(dao.getCountries().isEmpty());
        assertTrue(dao.getAppPackages().isEmpty());
        assertNull(dao.getCountryTimeUpdate("COUNTRY"));
    }

    @Test
    public void migratesAVersion1FileTo5KeepingItsRows() {
        // The version-1 file is written by hand with plain SQLiteDatabase at the path Room opens,
        // before the holder touches it in this test.
        File file = app.getDatabasePath("vpn.sqlite");
        // openOrCreateDatabase does not create directories, so the databases folder has to exist
        // first.
        file.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
        // This VPNObject table lacks the score, profile, type and timeUpdate columns, so the later
        // migrations must add them without losing this row.
        v1.execSQL("CREATE TABLE VPNObject (HostName TEXT NOT NULL, dateCreated TEXT, CountryLong TEXT, OpenVPN_ConfigData_Base64 TEXT, "
                + "name TEXT, countryId INTEGER NOT NULL, Speed TEXT, Ping TEXT, CountryShort TEXT, PRIMARY KEY(HostName))");
        v1.execSQL("CREATE TABLE CountryTimeUpdate (CountryShort TEXT NOT NULL, lastUpdate TEXT, PRIMARY KEY(CountryShort))");
        v1.execSQL("INSERT INTO VPNObject VALUES ('h1', '1.2.3.4', 'Japan', 'Y2ZnCg==', 'n1', 7, '900', '12', 'JP')");
        v1.execSQL("INSERT INTO CountryTimeUpdate VALUES ('JP', '2020-01-02 03:04:05')");
        // With user_version 1 Room sees an old file and runs the migration chain up to 5 instead
        // of treating the file as new.
        v1.setVersion(1);
        v1.close();

        AppDatabase db = AppDatabaseHolder.getDatabase();
        VpnDao dao = db.vpnDao();
        assertEquals(5, db.getOpenHelper().getWritableDatabase().getVersion());
        // the old row is a normal (type 0) server; the columns added by 1->2 and 3->4 are empty (profile from the Base64)
        List<VPNObject> rows = dao.getNormalVpnObjectsByCountry("JP");
        assertEquals(1, rows.size());
        VPNObject row = rows.get(0);
        // Read left to right: the nine version-1 values, then score "null" because no migration
        // fills it, the profile the migration built from the Base64 column, type 0 and timeUpdate
        // 0.
        assertEquals("h1|1.2.3.4|Japan|Y2ZnCg==|n1|7|900|12|JP|null|cfg\n|0|0", describe(row));
        KeyValuePair stamp = dao.getCountryTimeUpdate("JP");
        // The stamp row comes back with the country code in value and the time in key, the reverse
        // of what the names suggest.
        assertEquals("JP", stamp.getValue());
        assertEquals("2020-01-02 03:04:05", stamp.getKey());
        // the tables of 2->3 and 4->5 exist and take rows
        assertTrue(dao.getAppPackages().isEmpty());
        dao.insertCountries(Collections.singletonList(new Country("Japan", "JP", 4)));
        // List equality here relies on Country.equals comparing name, code and score.
        assertEquals(Collections.singletonList(new Country("Japan", "JP", 4)), dao.getCountries());
    }

    @Test
    public void vpnObjectsByCountryAndType() {
        VpnDao dao = AppDatabaseHolder.getDatabase().vpnDao();
        // Five rows over two countries and three type values: 0 is matched by the normal queries,
        // 1 by the VIP queries, and -1 only by the query that ignores type.
        List<VPNObject> all = Arrays.asList(vpn("us0", "US", 0), vpn("us1", "US", 1), vpn("usb", "US", -1),
                vpn("de0", "DE", 0), vpn("de1", "DE", 1));
        dao.insertVpnObjects(all);
        // Both sides are keyed by host name so the order the DAO returns rows in does not matter,
        // and describe compares every column, so any field that fails to round-trip shows up.
        Map<String, String> stored = new HashMap<>();
        for (VPNObject v : dao.getAllVpnObjects()) {
            stored.put(v.getHostName(), describe(v));
        }
        Map<String, String> expected = new HashMap<>();
        for (VPNObject v : all) {
            expected.put(v.getHostName(), describe(v));
        }
        assertEquals(expected, stored);

        // getVpnObjectsByCountry ignores type, the Normal query keeps type 0 only, the Vip query
        // type 1 only, and getAllVipVpnObjects takes type 1 from every country.
        assertEquals(hosts("us0", "us1", "usb"), hosts(dao.getVpnObjectsByCountry("US")));
        assertEquals(hosts("us0"), hosts(dao.getNormalVpnObjectsByCountry("US")));
        assertEquals(hosts("us1"), hosts(dao.getVipVpnObjectsByCountry("US")));
        assertEquals(hosts("us1", "de1"), hosts(dao.getAllVipVpnObjects()));

        // saveVpns' refresh: the country's normal servers go, then the new list comes in
        dao.deleteNormalVpnObjectsByCountry("US");
        // Only the US type-0 row is gone; us1 (type 1) and usb (type -1) stay, and DE is
        // untouched.
        assertEquals(hosts("us1", "usb"), hosts(dao.getVpnObjectsByCountry("US")));
        assertEquals(hosts("de0", "de1"), hosts(dao.getVpnObjectsByCountry("DE")));
        VPNObject fresh = vpn("us0", "US", 0);
        fresh.setPing("99");
        // us0 was deleted above, so this insert brings the row back with ping 99 and the read
        // below proves the new values were stored.
        dao.insertVpnObjects(Collections.singletonList(fresh));
        assertEquals("99", dao.getNormalVpnObjectsByCountry("US").get(0).getPing());
    }

    @Test
    public void appPackagesAreStoredAndCleared() {
        VpnDao dao = AppDatabaseHolder.getDatabase().vpnDao();
        // The three-argument constructor sets the score to 5; the two-argument one used below is
        // expected to equal a package with -1, its default.
        AppPackage full = new AppPackage("com.a", "A", 5);
        full.setDescription("desc");
        full.setIconUrl("http://i/a.png");
        full.setLinkAndroid("market://a");
        full.setLinkIOs("itms://a");
        dao.insertAppPackages(Arrays.asList(full, new AppPackage("com.b", "B")));

        List<AppPackage> stored = dao.getAppPackages();
        // Compared as sets because the test does not fix the order getAppPackages returns.
        assertEquals(new HashSet<>(Arrays.asList(full, new AppPackage("com.b", "B", -1))), new HashSet<>(stored));
        // Picks the com.a row from whichever position it came back in, so its four optional string
        // fields can be checked to survive storage.
        AppPackage a = stored.get(0).getPackageName().equals("com.a") ? stored.get(0) : stored.get(1);
        assertEquals(Arrays.asList("desc", "http://i/a.png", "market://a", "itms://a"),
                Arrays.asList(a.getDescription(), a.getIconUrl(), a.getLinkAndroid(), a.getLinkIOs()));

        // After the delete the table must read back as empty, not null.
        dao.deleteAllAppPackages();
        assertTrue(dao.getAppPackages().isEmpty());
    }

    @Test
    public void countriesAndTheirTimeUpdates() {
        VpnDao dao = AppDatabaseHolder.getDatabase().vpnDao();
        // a clashing code is skipped (OR IGNORE) and the rest of the list still goes in
        dao.insertCountries(Arrays.asList(new Country("Japan", "JP", 3), new Country("Japan again", "JP", 9),
                new Country("Germany", "DE", 8)));
        // The second JP entry is dropped and the first keeps its score 3, while Germany after it
        // is still stored.
        assertEquals(new HashSet<>(Arrays.asList(new Country("Japan", "JP", 3), new Country("Germany", "DE", 8))),
                new HashSet<>(dao.getCountries()));

        dao.insertCountryTimeUpdate(stamp("JP", "2024-01-01 10:00:00"));
        // Besides the per-country stamps the same table holds one under the code COUNTRY, looked
        // up like any other code.
        dao.insertCountryTimeUpdate(stamp("COUNTRY", "2024-01-01 09:00:00"));
        KeyValuePair jp = dao.getCountryTimeUpdate("JP");
        assertEquals("JP", jp.getValue());
        assertEquals("2024-01-01 10:00:00", jp.getKey());
        assertEquals("2024-01-01 09:00:00", dao.getCountryTimeUpdate("COUNTRY").getKey());
        // A code with no stamp returns null.
        assertNull(dao.getCountryTimeUpdate("FR"));
        // a new stamp for the same code replaces the old one (OR REPLACE)
        dao.insertCountryTimeUpdate(stamp("JP", "2024-01-01 10:30:00"));
        assertEquals("2024-01-01 10:30:00", dao.getCountryTimeUpdate("JP").getKey());
    }

    @Test
    public void cachedCountriesComeOrderedByScoreHighestFirst() {
        VpnDao dao = AppDatabaseHolder.getDatabase().vpnDao();
        // Scores 3, 8 and 5 are inserted out of order so the sorting below is visible.
        dao.insertCountries(Arrays.asList(new Country("Japan", "JP", 3), new Country("Germany", "DE", 8),
                new Country("France", "FR", 5)));
        // A stamp dated now, in the same yyyy-MM-dd HH:mm:ss form the stamps use, marks the
        // country cache as fresh, so the fetcher answers from these rows.
        dao.insertCountryTimeUpdate(stamp("COUNTRY", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date())));
        // The callback may run on another thread, so the list is handed over through an
        // AtomicReference and waited for with AppHost.await.
        AtomicReference<List<? extends Pair<String, String>>> got = new AtomicReference<>();
        ConnectionUtils.fetcher.getCountries(list -> {
            got.set(list);
            // The callback is a Kotlin function type, so the Java lambda has to return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        assertTrue(AppHost.await(() -> got.get() != null));
        List<String> order = new ArrayList<>();
        for (Pair<String, String> p : got.get()) {
            order.add(p.first + " " + p.second);
        }
        // Sorted by score from highest: 8 (DE), 5 (FR), 3 (JP); each pair carries the code first
        // and the name second.
        assertEquals(Arrays.asList("DE Germany", "FR France", "JP Japan"), order);
        // Stops any fetcher work still running so it cannot reach into the next test.
        ConnectionUtils.fetcher.cancelAll();
    }

    /**
     * Every derived field depends on host or type, so rows differ column by column; for type -1
     * the date is "10.0.0.-1", countryId 39 and timeUpdate 1699999999999.
     */
    private static VPNObject vpn(String host, String country, int type) {
        VPNObject v = new VPNObject();
        v.setHostName(host);
        v.setDateCreated("10.0.0." + type);
        v.setCountryLong("Long " + country);
        v.setOpenVPN_ConfigData_Base64("b64-" + host);
        v.setName("name-" + host);
        v.setCountryId(40 + type);
        v.setSpeed("1000");
        v.setPing("20");
        v.setCountryShort(country);
        v.setScore("7");
        v.setProfile("client\nremote " + host);
        v.setType(type);
        v.setTimeUpdate(1700000000000L + type);
        return v;
    }

    /**
     * Joins all thirteen columns in a fixed order; numbers and the score go through
     * String.valueOf, so a missing score shows as "null".
     */
    private static String describe(VPNObject v) {
        return String.join("|", v.getHostName(), v.getDateCreated(), v.getCountryLong(), v.getOpenVPN_ConfigData_Base64(),
                v.getName(), String.valueOf(v.getCountryId()), v.getSpeed(), v.getPing(), v.getCountryShort(),
                String.valueOf(v.getScore()), v.getProfile(),
                String.valueOf(v.getType()), String.valueOf(v.getTimeUpdate()));
    }

    /**
     * Builds the expected host set from literal names, to compare against the overload below.
     */
    private static HashSet<String> hosts(String... names) {
        return new HashSet<>(Arrays.asList(names));
    }

    /**
     * Reduces a query result to its host names so assertions ignore row order and extra fields.
     */
    private static HashSet<String> hosts(List<VPNObject> list) {
        HashSet<String> names = new HashSet<>();
        for (VPNObject v : list) {
            names.add(v.getHostName());
        }
        return names;
    }

    /**
     * The code goes into value and the time into key, matching the way getCountryTimeUpdate
     * returns them.
     */
    private static KeyValuePair stamp(String code, String time) {
        KeyValuePair pair = new KeyValuePair();
        pair.setValue(code);
        pair.setKey(time);
        return pair;
    }
}
