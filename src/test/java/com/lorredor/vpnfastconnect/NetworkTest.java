/*
 * Checks the network jobs of ConnectionUtils.fetcher, the config load Home performs, the API URL
 * choice in VpnPrefs and the push message service, all against the HTTP API from AppHost.api().
 * Callback-based calls are turned into plain return values by result(), which waits for the first
 * answer and ignores any later ones. Several tests flip the static useFullUrls flag or make the
 * API drop requests under a path prefix; tearDown cancels outstanding fetcher work and resets the
 * flag, and each test restores the API in a finally block. Database state is set through VpnDao to
 * decide whether a job answers from the network, the cache or the built-in country list.
 */
package com.lorredor.vpnfastconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.google.firebase.messaging.RemoteMessage;
import com.lorredor.vpnfastconnect.ads.ConfigModel;
import com.lorredor.vpnfastconnect.ads.Country;
import com.lorredor.vpnfastconnect.ads.IpApiModel;
import com.lorredor.vpnfastconnect.database.AppDatabaseHolder;
import com.lorredor.vpnfastconnect.database.KeyValuePair;
import com.lorredor.vpnfastconnect.database.VPNObject;
import com.lorredor.vpnfastconnect.fcm.MyFirebaseMessagingService;
import com.lorredor.vpnfastconnect.ui.ConnectionUtils;
import com.lorredor.vpnfastconnect.ui.VpnPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import de.blinkt.openvpn.core.ICSOpenVPNApplication;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The network jobs of ConnectionUtils, the config load and the push message, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest extends AppHost {
    /** The stand-in's list_country.json, in its order; NL alone has no server lists. */
    private static final List<String> SERVED_COUNTRIES = Arrays.asList("US", "DE", "JP", "KR", "GB", "PL", "SG", "FR", "NL");

    @After
    public void tearDown() throws Exception {
        ConnectionUtils.fetcher.cancelAll();
        ICSOpenVPNApplication.useFullUrls = false;
    }

    /**
     * Calls the job with a callback and returns the first value it received; a later callback is
     * ignored through getAndSet. Completion is tracked apart from the value, so a null answer is
     * returned, while no answer at all fails the test.
     */
    private static <T> T result(Consumer<Function1<T, Unit>> call) {
        AtomicReference<T> got = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        call.accept(value -> {
            if (!done.getAndSet(true)) {
                got.set(value);
            }
            return Unit.INSTANCE;
        });
        assertTrue("no answer", AppHost.await(done::get));
        return got.get();
    }

    private static List<String> codes(List<? extends Pair<String, String>> pairs) {
        List<String> codes = new ArrayList<>();
        for (Pair<String, String> pair : pairs) {
            codes.add(pair.first);
        }
        return codes;
    }

    private static HashSet<String> hosts(List<? extends VPNObject> vpns) {
        HashSet<String> hosts = new HashSet<>();
        for (VPNObject vpn : vpns) {
            hosts.add(vpn.getHostName());
        }
        return hosts;
    }

    /**
     * A stamp dated now, so the cache it marks counts as fresh.
     */
    private static KeyValuePair freshStamp(String value) {
        KeyValuePair stamp = new KeyValuePair();
        stamp.setValue(value);
        stamp.setKey(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new java.util.Date()));
        return stamp;
    }

    /** Home loads the config 200 ms after it opens; the served one carries this lastUpdate. */
    private static ActivityController<HomeActivity> openHomeUntilTheServedConfigIsLoaded() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Runs the 200 ms delay so the config load starts, then waits for the loaded config.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(AppHost.await(() -> "2024-01-01 00:00:00".equals(ICSOpenVPNApplication.config.getLastUpdate())));
        return home;
    }

    @Test
    public void countryListIsFetchedSavedAndStamped() {
        List<? extends Pair<String, String>> countries = result(cb -> ConnectionUtils.fetcher.getCountries(cb));
        // From the network the countries come in the API's order, code first, with names such as
        // Germany second.
        assertEquals(SERVED_COUNTRIES, codes(countries));
        assertEquals("Germany", countries.get(1).second);
        // The fetched list is also saved: nine country rows and a COUNTRY stamp.
        assertEquals(9, AppDatabaseHolder.getDatabase().vpnDao().getCountries().size());
        assertTrue(AppDatabaseHolder.getDatabase().vpnDao().getCountryTimeUpdate("COUNTRY") != null);
    }

    @Test
    public void freshCountryCacheIsReadSortedByScoreElseBuiltInList() {
        AppDatabaseHolder.getDatabase().vpnDao().insertCountryTimeUpdate(freshStamp("COUNTRY"));
        // A fresh stamp with an empty countries table gives the built-in
        // ListVPNActivity.countries.
        assertEquals(ListVPNActivity.countries, result(cb -> ConnectionUtils.fetcher.getCountries(cb)));

        AppDatabaseHolder.getDatabase().vpnDao().insertCountries(Arrays.asList(
                new Country("Japan", "JP", 70), new Country("Poland", "PL", 95), new Country("France", "FR", 5)));
        List<? extends Pair<String, String>> cached = result(cb -> ConnectionUtils.fetcher.getCountries(cb));
        // With rows present the cache is read sorted by score: 95 (PL), 70 (JP), 5 (FR).
        assertEquals(Arrays.asList("PL", "JP", "FR"), codes(cached));
    }

    @Test
    public void countryServersPutVipSecondAndAreCached() {
        List<? extends VPNObject> us = result(cb -> ConnectionUtils.fetcher.getVpns("US", false, cb));
        // The US answer holds two normal servers and one VIP server, with the VIP one placed at
        // index 1.
        assertEquals(new HashSet<>(Arrays.asList("vpn-us-1", "vpn-us-2", "vpn-us-vip-1")), hosts(us));
        assertEquals("vpn-us-vip-1", us.get(1).getHostName());
        assertEquals(1, us.get(1).getType());
        assertEquals(0, us.get(0).getType());
        assertTrue(us.get(0).getProfile().contains("remote 127.0.0.1 " + AppHost.api().reachableVpnPort()));
        // Fetching a country's servers also stamps that country's code.
        assertTrue(AppDatabaseHolder.getDatabase().vpnDao().getCountryTimeUpdate("US") != null);

        List<? extends VPNObject> vipOnly = result(cb -> ConnectionUtils.fetcher.getVpns("US", true, cb));
        // With the VIP flag set, only the VIP server is returned.
        assertEquals(new HashSet<>(Arrays.asList("vpn-us-vip-1")), hosts(vipOnly));

        // JP has no VIP list: the failed VIP request leaves the normal servers
        List<? extends VPNObject> jp = result(cb -> ConnectionUtils.fetcher.getVpns("JP", false, cb));
        assertEquals(new HashSet<>(Arrays.asList("vpn-jp-1", "vpn-jp-2")), hosts(jp));
    }

    @Test
    public void missingServerListGivesEmptyList() {
        List<? extends VPNObject> nl = result(cb -> ConnectionUtils.fetcher.getVpns("NL", false, cb));
        // A country with no server list gives an empty list, not null, and does not count as a
        // failing storage: full-URL mode stays off and no URL is marked failed.
        assertTrue(nl != null && nl.isEmpty());
        assertFalse(ICSOpenVPNApplication.useFullUrls);
        assertTrue(ICSOpenVPNApplication.instance.failedUrls.isEmpty());
    }

    @Test
    public void backupListIsFlattened() {
        List<? extends VPNObject> backup = result(cb -> ConnectionUtils.fetcher.fetchBackupVpns(cb));
        // The backup servers of three countries come back as one flat list.
        assertEquals(new HashSet<>(Arrays.asList("vpn-us-bk-1", "vpn-de-bk-1", "vpn-jp-bk-1")), hosts(backup));
    }

    @Test
    public void homeShowsPublicIpAndNothingOnFailedLookup() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        TextView ip = home.get().findViewById(R.id.ipTv);
        // Home shows the address from the lookup once it answers.
        assertTrue(AppHost.await(() -> ip.isShown()));
        assertEquals("127.0.0.1 - United States", ip.getText().toString());
        home.pause().stop().destroy();

        String lookup = System.getProperty("vpnfastconnect.ipLookupUrl");
        // A system property points the lookup at a path that does not exist; its earlier value is
        // put back in finally.
        System.setProperty("vpnfastconnect.ipLookupUrl", AppHost.api().baseUrl() + "/missing");
        try {
            AtomicBoolean called = new AtomicBoolean();
            // Starts from a non-null model, so the null read afterwards shows the callback was
            // given null on the failed lookup.
            AtomicReference<IpApiModel> got = new AtomicReference<>(new IpApiModel("x", null, null));
            ConnectionUtils.fetcher.fetchIpInfo(model -> {
                got.set(model);
                called.set(true);
                return Unit.INSTANCE;
            });
            assertTrue(AppHost.await(called::get));
            assertNull(got.get());
        } finally {
            System.setProperty("vpnfastconnect.ipLookupUrl", lookup);
        }
    }

    @Test
    public void homeLoadsConfigFromStorageAndSavesIt() throws Exception {
        ActivityController<HomeActivity> home = openHomeUntilTheServedConfigIsLoaded();
        // The loaded config names the API's base URL as its domain, has repeat count 2 and VIP
        // countries US and DE.
        assertEquals(AppHost.api().baseUrl(), ICSOpenVPNApplication.config.getApiDomain());
        assertEquals(2, ICSOpenVPNApplication.config.getAndroid().getNumberRepeatPopup());
        assertEquals(Arrays.asList("US", "DE"), ICSOpenVPNApplication.config.getAndroid().getListVipCountry());
        // The config is also saved as JSON in VpnPrefs.
        assertEquals(AppHost.api().baseUrl(), VpnPrefs.getConfigJson(app).getString("apiDomain"));
        assertFalse(ICSOpenVPNApplication.useFullUrls);
        home.pause().stop().destroy();
    }

    @Test
    public void urlModeServesEveryJobUnderApiDomain() {
        // Forces full-URL mode, with the domain every job must use.
        ICSOpenVPNApplication.useFullUrls = true;
        ICSOpenVPNApplication.config.setApiDomain(AppHost.api().baseUrl());
        assertEquals(SERVED_COUNTRIES, codes(result(cb -> ConnectionUtils.fetcher.getCountries(cb))));
        List<? extends VPNObject> de = result(cb -> ConnectionUtils.fetcher.getVpns("DE", false, cb));
        // In this mode too the DE list has its normal server first and the VIP one second.
        assertEquals(Arrays.asList("vpn-de-1", "vpn-de-vip-1"), Arrays.asList(de.get(0).getHostName(), de.get(1).getHostName()));
        List<? extends VPNObject> backup = result(cb -> ConnectionUtils.fetcher.fetchBackupVpns(cb));
        assertEquals(3, backup.size());

        // Home still loads the config in full-URL mode.
        ActivityController<HomeActivity> home = openHomeUntilTheServedConfigIsLoaded();
        home.pause().stop().destroy();
    }

    @Test
    public void aFailingStorageMovesTheConfigAndTheListsToTheFullUrls() {
        ICSOpenVPNApplication.config.setApiDomain(AppHost.api().baseUrl()); // as a config saved before names it
        // Every request under /v0/ is dropped, so loading from storage fails.
        AppHost.api().dropRequestsUnder("/v0/");
        try {
            ActivityController<HomeActivity> home = openHomeUntilTheServedConfigIsLoaded();
            // That failure switches to full URLs, and the country list is then served from there.
            assertTrue(ICSOpenVPNApplication.useFullUrls);
            assertEquals(SERVED_COUNTRIES, codes(result(cb -> ConnectionUtils.fetcher.getCountries(cb))));
            home.pause().stop().destroy();
        } finally {
            AppHost.api().dropRequestsUnder(null);
        }
    }

    @Test
    public void apiDownAnswersFromTheDatabaseElseTheBuiltInList() {
        // Every request is dropped, as if the API were down.
        AppHost.api().dropRequestsUnder("/");
        try {
            // With no network and no cached rows the built-in list is returned, and the failure
            // sets apiUnreachable and full-URL mode.
            assertEquals(ListVPNActivity.countries, result(cb -> ConnectionUtils.fetcher.getCountries(cb)));
            assertTrue(AppHost.await(() -> HomeActivity.apiUnreachable));
            assertTrue(ICSOpenVPNApplication.useFullUrls);

            AppDatabaseHolder.getDatabase().vpnDao().insertCountries(Arrays.asList(
                    new Country("Japan", "JP", 70), new Country("Poland", "PL", 95)));
            // Once rows exist, the offline answer comes from the database, sorted by score.
            assertEquals(Arrays.asList("PL", "JP"), codes(result(cb -> ConnectionUtils.fetcher.getCountries(cb))));
            VPNObject cached = new VPNObject();
            cached.setHostName("vpn-us-cached");
            cached.setCountryShort("US");
            AppDatabaseHolder.getDatabase().vpnDao().insertVpnObjects(Arrays.asList(cached));
            // The flag is cleared so the server fetch below must set it again.
            HomeActivity.apiUnreachable = false;
            // The server fetch also answers from the database, here the one cached US row.
            assertEquals(new HashSet<>(Arrays.asList("vpn-us-cached")), hosts(result(cb -> ConnectionUtils.fetcher.getVpns("US", false, cb))));
            assertTrue(HomeActivity.apiUnreachable);
        } finally {
            AppHost.api().dropRequestsUnder(null);
            // Resets the static flag so later tests start reachable.
            HomeActivity.apiUnreachable = false;
        }
    }

    @Test
    public void apiUrlIsConfigDomainUnlessItFailed() {
        String fallback = AppHost.api().baseUrl();
        ConfigModel config = ICSOpenVPNApplication.config;
        // A domain that does not parse as a URL is passed over for the fallback base URL.
        config.setApiDomain("not-a-url");
        assertEquals(fallback, VpnPrefs.getApiUrl(app));

        config.setApiDomain("http://cfg.example");
        // A valid domain is used as it is.
        assertEquals("http://cfg.example", VpnPrefs.getApiUrl(app));
        ICSOpenVPNApplication.instance.failedUrls.add("http://cfg.example");
        String other = VpnPrefs.getApiUrl(app);
        assertNotEquals("http://cfg.example", other);
        // Once that domain is in failedUrls, the URL comes from the first entry of alternateUrls.
        assertEquals(ICSOpenVPNApplication.instance.alternateUrls.get(0), other);
    }

    @Test
    public void pushMessagePostsNotification() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A message without a notification part posts nothing.
        service.onMessageReceived(new RemoteMessage("sender", null));
        assertEquals(0, shadowOf(manager).size());

        // A message with a notification posts one, titled with the app name and carrying the
        // message body as its text.
        service.onMessageReceived(new RemoteMessage("sender", new RemoteMessage.Notification("New servers")));
        Notification posted = shadowOf(manager).getNotification(0);
        assertEquals(app.getString(R.string.app_name), shadowOf(posted).getContentTitle().toString());
        assertEquals("New servers", shadowOf(posted).getContentText().toString());
    }
}
