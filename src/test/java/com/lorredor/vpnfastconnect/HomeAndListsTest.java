/*
 * Drives the screens under Robolectric against the HTTP API that AppHost provides: Home, the
 * country list, the per-country and VIP server lists, the notification entry and the policy page.
 * Every activity opened through open() is recorded, and after each test all are destroyed newest
 * first, the VPN is stopped, test purchases are cleared and the static country list is put back,
 * so one test's state does not reach the next. Navigation is checked by popping the next started
 * Intent from the application shadow (started, launched), and a connection is completed by running
 * LaunchVPNActivity until its status reads connected (connect). Row taps wait until the
 * RecyclerView has laid the row out, and most checks poll with awaitWithClock.
 */
package com.lorredor.vpnfastconnect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lorredor.vpnfastconnect.activity.ListVIPVPNActivity;
import com.lorredor.vpnfastconnect.activity.PolicyActivity;
import com.lorredor.vpnfastconnect.adapter.CountryAdapter;
import com.lorredor.vpnfastconnect.database.AppDatabaseHolder;
import com.lorredor.vpnfastconnect.database.VPNObject;
import com.lorredor.vpnfastconnect.ui.ConnectionUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import de.blinkt.openvpn.activities.DisconnectVPN;
import de.blinkt.openvpn.core.ICSOpenVPNApplication;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VPNLaunchHelper;
import de.blinkt.openvpn.core.VpnStatus;

/** Home, the country and server lists, the notification entry and the policy page, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndListsTest extends AppHost {
    /**
     * Extra key carrying the profile UUID in launch intents; tests compare it with
     * VpnStatus.getLastConnectedVPNProfile and look the profile up with ProfileManager.
     */
    private static final String UUID = "com.lorredor.vpnfastconnect.shortcutProfileUUID";
    /**
     * Controllers in the order they were opened, so tearDown can close them in reverse.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * Copy of the static ListVPNActivity.countries taken before each test and written back in
     * tearDown.
     */
    private List<Pair<String, String>> countries;

    @Before
    public void setUp() throws Exception {
        countries = new ArrayList<>(ListVPNActivity.countries);
    }

    @After
    public void tearDown() {
        // Walks backwards so the activity opened last is paused, stopped and destroyed first.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        // Stops any VPN a test brought up, so the next test starts disconnected.
        VPNLaunchHelper.stopOpenVpn();
        // Runs the main-looper work posted by the destroys and the stop before the next test
        // begins.
        shadowOf(Looper.getMainLooper()).idle();
        // Test purchases are held statically by BillingClient, so they would otherwise carry over
        // into later tests.
        BillingClient.clearPurchasesForTest();
        ListVPNActivity.countries = countries;
    }

    @Test
    public void homeOpensDisconnectedWithTheIpLineAndTheOfferToSubscribe() {
        // A null intent makes open() build a plain one for the class.
        HomeActivity home = open(HomeActivity.class, null);
        TextView ip = home.findViewById(R.id.ipTv);
        // The IP line stays hidden until the address lookup answers, then shows the address and
        // its country.
        assertTrue(awaitWithClock(() -> ip.getVisibility() == View.VISIBLE));
        assertEquals("127.0.0.1 - United States", ip.getText().toString());
        // Disconnected state: play icon, open shield, the subscription offer shown and the VIP
        // badge hidden.
        assertEquals(R.drawable.ic_play_arrow, drawable(home.findViewById(R.id.playIv)));
        assertEquals(R.drawable.ic_shield_open, drawable(home.findViewById(R.id.protectedIv)));
        assertTrue(home.findViewById(R.id.llSubscription).isShown());
        assertEquals(View.GONE, home.findViewById(R.id.vipBtn).getVisibility());
    }

    @Test
    public void onlyAPlanInForceShowsTheVipBadgeInsteadOfTheOffer() {
        // plan01 under one of the two excluded orders, and a plan02 that no longer renews
        BillingClient.addPurchaseForTest(BillingClient.SkuType.INAPP, new Purchase("plan01", "GPA.3377-8309-1747-82482", true));
        // A plan02_2_1 subscription with the flag false, which the check must not count as a plan
        // in force.
        BillingClient.addPurchaseForTest(BillingClient.SkuType.SUBS, new Purchase("plan02_2_1", "GPA.test", false));
        HomeActivity unpaid = open(HomeActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Neither purchase counts, so the offer stays and the badge stays hidden.
        assertTrue(unpaid.findViewById(R.id.llSubscription).isShown() && !unpaid.findViewById(R.id.vipBtn).isShown());
        // The same plan01 under another order id, which does count.
        BillingClient.addPurchaseForTest(BillingClient.SkuType.INAPP, new Purchase("plan01", "GPA.test", false));
        // A new Home is opened so the purchase check runs again, now seeing the third purchase.
        HomeActivity paid = open(HomeActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(paid.findViewById(R.id.vipBtn).isShown() && !paid.findViewById(R.id.llSubscription).isShown());
    }

    @Test
    public void homeButtonsOpenWhatTheyNameWithNoAdServed() {
        HomeActivity home = open(HomeActivity.class, null);
        // the banner is tried three times, then the other network: neither serves one
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ViewGroup ads = home.findViewById(R.id.ad_parent);
        // Only one child remains in the ad slot: the other network's AdView, still empty.
        assertEquals(1, ads.getChildCount());
        assertTrue(ads.getChildAt(0) instanceof com.facebook.ads.AdView && ((ViewGroup) ads.getChildAt(0)).getChildCount() == 0);
        // the list button's action waits behind the interstitial that never loaded
        int[] buttons = {R.id.listVpnBtn, R.id.menuBtn, R.id.btnListApp, R.id.btnSubscribe};
        Class<?>[] screens = {ListVPNActivity.class, SettingActivity.class, OpenAppsActivity.class, UpgradePlanActivity.class};
        // Each click must start the screen at the same index; started() pops one intent per click,
        // so the order of the two arrays has to match.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            started(screens[i]);
        }
    }

    @Test
    public void startConnectsToABackupServerFirstAndLaterToARandomCountry() {
        HomeActivity home = open(HomeActivity.class, null);
        home.findViewById(R.id.startRandomBtn).performClick();
        // The launch intent marks a random start.
        Intent launch = launched();
        assertTrue(launch.getBooleanExtra("random", false));
        // The first entry of vpnList is the server chosen for this start; its host ends with -bk-1
        // and its country name becomes the profile name.
        VPNObject server = ICSOpenVPNApplication.instance.vpnList.get(0);
        assertTrue(server.getHostName().endsWith("-bk-1"));
        assertEquals(server.getCountryLong(), ProfileManager.get(app, launch.getStringExtra(UUID)).mName);
        connect(launch);
        // After connecting, VpnStatus reports the backup host as the one in use.
        assertTrue(VpnStatus.getHostName().endsWith("-bk-1"));

        VPNLaunchHelper.stopOpenVpn();
        // With the VPN stopped, a second start picks a server from a country list, no longer a
        // backup host.
        home.findViewById(R.id.startRandomBtn).performClick();
        connect(launched());
        assertFalse(VpnStatus.getHostName().contains("-bk-"));
    }

    @Test
    public void homeFollowsTheVpnAndReopensTheLastOne() {
        HomeActivity home = open(HomeActivity.class, null);
        ImageView shield = home.findViewById(R.id.protectedIv);
        shield.performClick();
        // Opening the notification entry finishes it at once.
        assertTrue(open(ExternalNotificationActivity.class, null).isFinishing());
        // the shield started nothing while disconnected; the notification opened Home
        started(HomeActivity.class);

        // Connects through the first US server so Home has a live connection to follow.
        connect(tapFirstServerOf("US"));
        // Home's shield follows the VPN state and turns to the connected icon; the play button
        // becomes the red stop icon.
        assertTrue(awaitWithClock(() -> drawable(shield) == R.drawable.ic_shield_connected));
        assertEquals(R.drawable.ic_stop_red, drawable(home.findViewById(R.id.playIv)));
        shield.performClick();
        // Once connected, tapping the shield relaunches the last connected profile, identified by
        // the UUID extra.
        assertEquals(VpnStatus.getLastConnectedVPNProfile(), launched().getStringExtra(UUID));
        open(ExternalNotificationActivity.class, null);
        // The notification entry relaunches the same last profile.
        assertEquals(VpnStatus.getLastConnectedVPNProfile(), launched().getStringExtra(UUID));

        // Start while connected opens DisconnectVPN instead of starting a connection.
        home.findViewById(R.id.startRandomBtn).performClick();
        // The started intent is used to open DisconnectVPN itself, so its confirmation dialog
        // appears.
        open(DisconnectVPN.class, started(DisconnectVPN.class));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After confirming, Home returns to the open shield and the play icon.
        assertTrue(awaitWithClock(() -> drawable(shield) == R.drawable.ic_shield_open));
        assertEquals(R.drawable.ic_play_arrow, drawable(home.findViewById(R.id.playIv)));
    }

    @Test
    public void homeOffersTheUpdateOnlyForANewerStoreVersion() {
        FirebaseRemoteConfig remote = FirebaseRemoteConfig.getInstance();
        try {
            // Remote Config defaults supply store_version here; with 3.5.7 Home shows no update
            // dialog.
            remote.setDefaults(Collections.singletonMap("store_version", "3.5.7"));
            open(HomeActivity.class, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            remote.setDefaults(Collections.singletonMap("store_version", "3.6.0"));
            open(HomeActivity.class, null);
            // With 3.6.0 the dialog appears, and its message names that version between spaces.
            assertTrue(awaitWithClock(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(update).getMessage().toString().contains(" 3.6.0 "));
            update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The positive button opens the store's details page for this package.
            assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        } finally {
            // Clears the defaults so no other test sees a store_version.
            remote.setDefaults(Collections.emptyMap());
        }
    }

    @Test
    public void countryListConnectsAndAsksBeforeSwitching() {
        ListVPNActivity list = open(ListVPNActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The list puts the two VIP rows PRO01 and PRO02 before the nine served countries, so US
        // is position 2 and DE position 3.
        assertTrue(awaitWithClock(() -> codes(rows).equals(Arrays.asList("PRO01", "PRO02", "US", "DE", "JP", "KR", "GB", "PL", "SG", "FR", "NL"))));
        tapRow(rows, 2);
        Intent launch = launched();
        assertEquals("US", launch.getStringExtra("countryCode"));
        connect(launch);
        // The tapped country's row shows the connected state text in its feeTv once the VPN is up.
        assertTrue(awaitWithClock(() -> list.getString(R.string.state_connected)
                .contentEquals(((TextView) row(rows, 2).findViewById(R.id.feeTv)).getText())));

        tapRow(rows, 3);
        // Tapping another country while connected asks first, naming the new country.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().contains("Germany"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("DE", launched().getStringExtra("countryCode"));
        // Confirming launches DE and leaves the current connection down.
        assertTrue(VpnStatus.isDisconnected());
    }

    @Test
    public void vipRowsConnectAVipServerOnlyWithAPlan() {
        ListVPNActivity free = open(ListVPNActivity.class, null);
        // Without a plan, the first VIP row opens the VIP prompt instead of connecting.
        tapRow(free.findViewById(R.id.recyclerView), 0);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(free.getString(R.string.vip), shadowOf(prompt).getTitle().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        started(UpgradePlanActivity.class);

        // An active plan03 subscription, so VIP rows may connect.
        BillingClient.addPurchaseForTest(BillingClient.SkuType.SUBS, new Purchase("plan03", "GPA.test", true));
        open(HomeActivity.class, null); // loads the stand-in's config: VIP countries US and DE
        // Waits until the config lists its two VIP countries, since the VIP row chooses among
        // them.
        assertTrue(awaitWithClock(() -> ICSOpenVPNApplication.config.getAndroid().getListVipCountry().size() == 2));
        tapRow(open(ListVPNActivity.class, null).findViewById(R.id.recyclerView), 1);
        assertTrue(Arrays.asList("US", "DE").contains(launched().getStringExtra("countryCode")));
        // The chosen server is a VIP one, type 1.
        assertEquals(1, ICSOpenVPNApplication.instance.vpnList.get(0).getType());
    }

    @Test
    public void offlineTapsOnlyShowTheNoConnectionDialog() {
        BillingClient.addPurchaseForTest(BillingClient.SkuType.SUBS, new Purchase("plan03", "GPA.test", true));
        ListVPNActivity list = open(ListVPNActivity.class, null);
        // The network is removed after the list has loaded, so the taps below run offline.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Both a normal row (2) and a VIP row (0) are tried; the plan added above keeps the VIP
        // row from showing its prompt.
        for (int position : new int[]{2, 0}) {
            tapRow(list.findViewById(R.id.recyclerView), position);
            AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
            // The latest dialog of any kind is this alert, so nothing else was opened on top of
            // it.
            assertSame(shown, ShadowDialog.getLatestDialog());
            assertEquals(list.getString(R.string.no_connection), shadowOf(shown).getTitle().toString());
        }
    }

    @Test
    public void serverListOfACountryConnectsTheTappedServer() {
        Intent launch = tapFirstServerOf("US");
        // The first DAO row for US is taken as the tapped row, so the list shows servers in the
        // DAO's order.
        VPNObject first = AppDatabaseHolder.getDatabase().vpnDao().getVpnObjectsByCountry("US").get(0);
        assertEquals("US", launch.getStringExtra("countryCode"));
        assertEquals(first.getHostName(), launch.getStringExtra("hostName"));
        connect(launch);
        assertEquals(first.getHostName(), VpnStatus.getHostName());
        // Opened again with no name or code extras, the server list finishes at once.
        assertTrue(open(ListVPNOfCountryActivity.class, null).isFinishing());
    }

    @Test
    public void vipServerListConnectsTheTappedServer() {
        // Fills the database with the US servers, which the VIP list reads.
        loadServers("US");
        RecyclerView rows = open(ListVIPVPNActivity.class, null).findViewById(R.id.recyclerView);
        // Only the one US VIP server is listed.
        assertEquals(1, rows.getAdapter().getItemCount());
        tapRow(rows, 0);
        assertEquals("vpn-us-vip-1", launched().getStringExtra("hostName"));
    }

    @Test
    public void policyPageLoadsAndCloses() {
        PolicyActivity policy = open(PolicyActivity.class, null);
        // The page loads privacy-policy.html into its WebView.
        assertTrue(shadowOf((WebView) policy.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("privacy-policy.html"));
        Toolbar bar = policy.findViewById(R.id.toolbar);
        // The toolbar's navigation button is an ImageButton child; clicking it closes the page.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        }
        assertTrue(policy.isFinishing());
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume; every controller is kept so
        // tearDown can close it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent == null ? new Intent(app, type) : intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Fetches a country's servers, opens its server list and taps the first row. */
    private Intent tapFirstServerOf(String code) {
        // Puts the country's servers into the database first, since the list screen shows stored
        // rows.
        loadServers(code);
        ListVPNOfCountryActivity screen = open(ListVPNOfCountryActivity.class,
                new Intent(app, ListVPNOfCountryActivity.class).putExtra("name", "United States").putExtra("code", code));
        assertEquals("United States", ((TextView) screen.findViewById(R.id.titleTv)).getText().toString());
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // The US list holds three servers: two normal and one VIP.
        assertEquals(3, rows.getAdapter().getItemCount());
        tapRow(rows, 0);
        return launched();
    }

    /** Runs the connection screen until the VPN is up, then leaves it. */
    private void connect(Intent launch) {
        // The screen is built from the launch intent and is not added to opened, because it is
        // destroyed here once connected.
        ActivityController<LaunchVPNActivity> screen = Robolectric.buildActivity(LaunchVPNActivity.class, launch).setup();
        TextView status = screen.get().findViewById(R.id.statusTv);
        assertTrue(awaitWithClock(() -> "Connected - 127.0.0.1".equals(status.getText().toString())));
        screen.pause().stop().destroy();
    }

    private void loadServers(String code) {
        // A one-element array lets the callback lambda set the flag.
        boolean[] done = {false};
        // The assignment inside the ternary sets the flag as a side effect; both branches give
        // null, the callback's return value.
        ConnectionUtils.fetcher.getVpns(code, false, list -> (done[0] = true) ? null : null);
        assertTrue(awaitWithClock(() -> done[0]));
    }

    private Intent launched() {
        return started(LaunchVPNActivity.class);
    }

    /** The next activity started, which must be of this type. */
    private Intent started(Class<?> type) {
        Intent[] next = new Intent[1];
        // Polls until the shadow yields a started intent, which the assignment keeps; if none
        // arrives, next[0] stays null and the next line fails.
        awaitWithClock(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static void tapRow(RecyclerView rows, int position) {
        // Rows are laid out after the adapter fills, so the tap waits until the view at that
        // position exists.
        assertTrue(awaitWithClock(() -> row(rows, position) != null));
        row(rows, position).performClick();
        // Runs the work the click posted, such as dialogs or activity starts, before the caller
        // checks for them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView rows, int position) {
        // Gives null while that position is not laid out.
        return rows.getLayoutManager().findViewByPosition(position);
    }

    private static List<String> codes(RecyclerView rows) {
        // Reads the adapter's country pairs, code first, to check the order shown.
        return ((CountryAdapter) rows.getAdapter()).countries.stream().map(c -> c.first).collect(Collectors.toList());
    }

    private static int drawable(ImageView view) {
        // Returns the resource id the image was created from, so icons compare as R.drawable
        // values.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
