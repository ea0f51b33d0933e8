/*
 * Drives the connection screen end to end under Robolectric. Each test opens LaunchVPNActivity,
 * and sometimes HomeActivity or DisconnectVPN, through open, which records the controller for
 * tearDown. It then taps views and polls with AppHost.await until VpnStatus, a text or a dialog
 * reaches the expected state. Servers come from AppHost's API server for real country codes, or
 * from database rows that serve inserts under ZZ. tearDown stops the engine and clears the ZZ rows
 * and the host name, so the next test does not see this one's servers or state.
 */
package com.lorredor.vpnfastconnect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorredor.vpnfastconnect.ads.AppPackage;
import com.lorredor.vpnfastconnect.base.BaseActivity;
import com.lorredor.vpnfastconnect.database.AppDatabaseHolder;
import com.lorredor.vpnfastconnect.database.VPNObject;
import com.lorredor.vpnfastconnect.database.dao.VpnDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.activities.DisconnectVPN;
import de.blinkt.openvpn.core.ICSOpenVPNApplication;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VPNLaunchHelper;
import de.blinkt.openvpn.core.VpnStatus;

/** Issue 6's connect flow and issue 9's items 1, 2, 3 and 6 on the connection screen, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ConnectFlowTest extends AppHost {
    // a country the API stand-in has no lists for (404), so the app reads its servers from the database
    private static final String ZZ = "ZZ";
    /**
     * Every controller opened through open, so tearDown can finish whatever screens a test left
     * alive.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> screen : screens) {
            // Screens a test already destroyed are skipped, so their lifecycle is not driven a
            // second time.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        // Stops any connection a test left up, so the next test starts disconnected.
        VPNLaunchHelper.stopOpenVpn();
        // Removes only the rows serve inserted; servers of real countries stay.
        AppDatabaseHolder.getDatabase().getOpenHelper().getWritableDatabase()
                .execSQL("DELETE FROM VPNObject WHERE CountryShort = ?", new Object[]{ZZ});
        // VpnStatus is static, so a leftover host name would let the next test's host name checks
        // pass too early.
        VpnStatus.setHostName(null);
    }

    @Test
    public void connectsToAReachableServerAndDisconnectVpnResetsEveryScreen() {
        // Home is opened and paused first, so resuming it later shows how it rereads the
        // connection state when the user comes back.
        ActivityController<HomeActivity> home = open(Robolectric.buildActivity(HomeActivity.class).setup()).pause();
        ActivityController<LaunchVPNActivity> launch = connect("United States", "US");
        VpnProfile profile = connectedProfile();
        assertEquals("United States", profile.mName);
        assertEquals("127.0.0.1", profile.mServerName);
        // The profile points at the port AppHost's server keeps open.
        assertEquals(String.valueOf(AppHost.api().reachableVpnPort()), profile.mServerPort);
        assertFalse(profile.mUseUdp);
        // back on Home while connected, the IP line shows the tunnel's address
        home.resume();
        assertTrue(home.get().findViewById(R.id.ipTv).isShown());
        assertEquals("127.0.0.1 - United States", text(home.get(), R.id.ipTv));
        home.pause();

        // With the VPN up, the start button requests DisconnectVPN for a result with request code
        // 125 instead of connecting again.
        launch.get().findViewById(R.id.startVpnBtn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(launch.get()).getNextStartedActivityForResult();
        assertEquals(125, request.requestCode);
        launch.pause();
        // DisconnectVPN is built from the very intent the screen sent, as the system would start
        // it.
        ActivityController<DisconnectVPN> disconnect = open(Robolectric.buildActivity(DisconnectVPN.class, request.intent).setup());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.await(() -> disconnect.get().isFinishing()));
        // The disconnect screen's result code is handed back by hand, because separately built
        // Robolectric activities do not pass results to each other.
        shadowOf(launch.get()).receiveResult(request.intent, shadowOf(disconnect.get()).getResultCode(), null);
        launch.resume();
        // An always-true condition runs the main looper once, so the updates posted by the result
        // land before the checks.
        AppHost.await(() -> true);
        assertTrue(VpnStatus.isDisconnected());
        assertEquals("GO", text(launch.get(), R.id.statusIv));
        assertEquals(app.getString(R.string.notifcation_title_notconnect), text(launch.get(), R.id.statusTv));

        launch.get().findViewById(R.id.backBtn).performClick();
        launch.pause().stop().destroy();
        home.resume();
        // After the disconnect, Home keeps the last address line while its play and open-shield
        // icons show the disconnected state. The text is polled because it may update only after
        // resume.
        assertTrue(AppHost.await(() -> "127.0.0.1 - United States".equals(text(home.get(), R.id.ipTv))));
        assertTrue(shows(home.get(), R.id.playIv, R.drawable.ic_play_arrow));
        assertTrue(shows(home.get(), R.id.protectedIv, R.drawable.ic_shield_open));
    }

    @Test
    public void hopsToTheNextServerWhenOneIsUnreachable() {
        // DE's list: vpn-de-1 on a closed port, then the reachable vpn-de-vip-1
        ActivityController<LaunchVPNActivity> launch = connect("Germany", "DE");
        // This host name shows the hop: vpn-de-1 failed on its closed port and the second server
        // was used.
        assertEquals("vpn-de-vip-1", VpnStatus.getHostName());
        assertEquals(String.valueOf(AppHost.api().reachableVpnPort()), connectedProfile().mServerPort);
        assertEquals("Connected - 127.0.0.1", text(launch.get(), R.id.statusTv));
    }

    @Test
    public void speedTextsShowTheEngineByteCounts() {
        // Before any count arrives, both texts show zero speed and zero total.
        LaunchVPNActivity launch = openConnectionScreen("United States", "US").get();
        assertEquals("0 B/s\n0 B", text(launch, R.id.downloadSpeedTv));
        assertEquals("0 B/s\n0 B", text(launch, R.id.uploadSpeedTv));
        // the engine reports totals and the bytes of its last two seconds
        launch.updateByteCount(3 * 1024 * 1024, 4096, 4096, 1000);
        // The update is posted to the main looper, so it shows only once the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        // Speeds are the two-second bytes halved, with 1024 steps. Download: 4096 / 2 = 2048 B/s
        // shows as 2.0 KB/s, and 3 × 1024 × 1024 shows as 3.0 MB. Upload: 1000 / 2 = 500 B/s, and
        // 4096 shows as 4.0 KB.
        assertEquals("2.0 KB/s\n3.0 MB", text(launch, R.id.downloadSpeedTv));
        assertEquals("500 B/s\n4.0 KB", text(launch, R.id.uploadSpeedTv));
    }

    @Test
    public void inlineBlocksStayInTheImportedProfileAndAMissingCrlFileIsDropped() {
        String ca = "-----BEGIN CERTIFICATE-----\nMIIB\n-----END CERTIFICATE-----\n";
        // One config carries an inline CA block, a client cert given only by file name, and a CRL
        // file name that does not exist.
        serve(ovpn(AppHost.api().reachableVpnPort(), "<ca>\n" + ca + "</ca>\ncert client.crt\ncrl-verify crl.pem\n"));
        openConnectionScreen("Nowhere", ZZ).get().findViewById(R.id.startVpnBtn).performClick();
        assertTrue(AppHost.await(VpnStatus::isConnected));
        // The inline CA is stored with VpnProfile.INLINE_TAG in front, the cert keeps its file
        // name, and the missing CRL file leaves mCrlFilename null.
        assertEquals(VpnProfile.INLINE_TAG + ca, connectedProfile().mCaFilename);
        assertEquals("client.crt", connectedProfile().mClientCertFilename);
        assertNull(connectedProfile().mCrlFilename);
    }

    @Test
    public void aServerWhoseConfigFailsToParseIsNotStartedWithThePreviousProfile() throws Exception {
        // zz-1 points at the closed port; zz-2's config has no remote line.
        serve(ovpn(AppHost.api().closedVpnPort(), ""), "client\ndev tun\n");
        LaunchVPNActivity launch = openConnectionScreen("Nowhere", ZZ).get();
        launch.findViewById(R.id.startVpnBtn).performClick();
        // zz-1 imports, fails to connect, and the screen hops to zz-2, whose config has no remote
        assertTrue(AppHost.await(() -> ICSOpenVPNApplication.instance.vpnList.size() == 1 || "zz-2".equals(VpnStatus.getHostName())));
        // connectThread is private to BaseActivity, so reflection fetches the import thread to
        // wait for it to end.
        Field importer = BaseActivity.class.getDeclaredField("connectThread");
        importer.setAccessible(true);
        ((Thread) importer.get(launch)).join(5000);
        AppHost.await(() -> true);
        // The host name is still zz-1, so zz-2's failed parse started nothing with the previous
        // profile.
        assertEquals("zz-1", VpnStatus.getHostName());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void userPassDialogHandsTheTypedValuesToTheProfileAndConnects() {
        // auth-user-pass makes the import ask for a user name and password in a dialog before
        // connecting.
        serve(ovpn(AppHost.api().reachableVpnPort(), "auth-user-pass\n"));
        LaunchVPNActivity launch = openConnectionScreen("Nowhere", ZZ).get();
        launch.findViewById(R.id.startVpnBtn).performClick();
        assertTrue(AppHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.username)).setText("alice");
        ((EditText) dialog.findViewById(R.id.password)).setText("secret");
        // The positive button stores the typed values in the profile and then starts the
        // connection.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppHost.await(VpnStatus::isConnected));
        assertEquals("alice", connectedProfile().mUsername);
        assertEquals("secret", connectedProfile().mPassword);
        assertEquals("Connected - 127.0.0.1", text(launch, R.id.statusTv));
    }

    @Test
    public void savedAppsAreExcludedFromTheTunnel() {
        // The saved app list lives in the shared database, so it is saved here and restored in
        // finally.
        VpnDao dao = AppDatabaseHolder.getDatabase().vpnDao();
        List<AppPackage> before = dao.getAppPackages();
        dao.deleteAllAppPackages();
        dao.insertAppPackages(Arrays.asList(new AppPackage("com.example.mail", "Mail"), new AppPackage("com.example.bank", "Bank")));
        try {
            connect("United States", "US");
            // The saved packages end up in mAllowedAppsVpn, and the OpenVPN log tag lists them as
            // excluded apps.
            assertEquals(new java.util.HashSet<>(Arrays.asList("com.example.mail", "com.example.bank")), connectedProfile().mAllowedAppsVpn);
            assertTrue(ShadowLog.getLogsForTag("OpenVPN").stream().anyMatch(log -> log.msg.startsWith("Apps excluded from the VPN: ")
                    && log.msg.contains("com.example.mail") && log.msg.contains("com.example.bank")));
        } finally {
            dao.deleteAllAppPackages();
            dao.insertAppPackages(before);
        }
    }

    @Test
    public void aUsedUpListShowsTheFailureDialogOrInRandomModeMovesToAnotherCountry() {
        // Both ZZ servers point at the closed port, so every server in the list fails.
        serve(ovpn(AppHost.api().closedVpnPort(), ""), ovpn(AppHost.api().closedVpnPort(), ""));
        ActivityController<LaunchVPNActivity> launch = openConnectionScreen("Nowhere", ZZ);
        launch.get().findViewById(R.id.startVpnBtn).performClick();
        assertTrue(AppHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        // The message is the country-failure string formatted with the screen's title.
        assertEquals(app.getString(R.string.vpn_dont_work_at_country, "Nowhere"), shadowOf(failed).getMessage().toString());
        // zz-2 was tried last, so the list was used up in order.
        assertEquals("zz-2", VpnStatus.getHostName());
        // The neutral button closes the screen.
        failed.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertTrue(AppHost.await(launch.get()::isFinishing));
        launch.pause().stop().destroy();

        // Same country with random set to true: when the list is used up, the screen moves to
        // another country instead of showing the dialog.
        Intent random = new Intent(launch.get().getIntent()).putExtra("random", true);
        open(Robolectric.buildActivity(LaunchVPNActivity.class, random).setup()).get().findViewById(R.id.startVpnBtn).performClick();
        assertTrue(AppHost.await(VpnStatus::isConnected));
        // The connection lands outside ZZ, since every ZZ server fails.
        assertNotEquals(ZZ, VpnStatus.getCountryCode());
    }

    @Test
    public void whileConnectingTheCardOpensTheListTenSecondsHopAndBackAsksToStop() throws IOException {
        // a full backlog leaves a connect unanswered (the engine stand-in gives up after 3 s)
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket one = new Socket(); Socket two = new Socket()) {
            // These two sockets fill the backlog of 1, so the app's connect to this port gets
            // neither an answer nor a refusal.
            one.connect(silent.getLocalSocketAddress());
            two.connect(silent.getLocalSocketAddress());
            serve(ovpn(silent.getLocalPort(), ""), ovpn(silent.getLocalPort(), ""));
            List<VPNObject> queue = ICSOpenVPNApplication.instance.vpnList;
            LaunchVPNActivity launch = openConnectionScreen("Nowhere", ZZ).get();
            // The card is tapped before GO, and it starts ListVPNActivity.
            launch.findViewById(R.id.cardCountry).performClick();
            assertEquals(ListVPNActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
            launch.findViewById(R.id.startVpnBtn).performClick();
            assertTrue(AppHost.await(() -> VpnStatus.isConnecting() && "zz-1".equals(VpnStatus.getHostName())));
            // 9 s of looper time stay under the 10 s hop limit, so both servers are still queued.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
            assertEquals(2, queue.size());
            // 2 more seconds pass the 10 s limit: the hop drops zz-1 and moves on to zz-2.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(1, queue.size()); // zz-1 left before its 3 s ran out
            assertTrue(AppHost.await(() -> VpnStatus.isConnecting() && "zz-2".equals(VpnStatus.getHostName())));

            // Back while connecting asks before stopping, instead of leaving the screen at once.
            launch.onBackPressed();
            AppHost.await(() -> true);
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Do you want to stop connecting?", shadowOf(ask).getMessage().toString());
            // The neutral button stops: the screen finishes and VpnStatus reports disconnected.
            ask.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            assertTrue(launch.isFinishing() && VpnStatus.isDisconnected());
            assertEquals(1, queue.size()); // stopping is no failure: no hop
        }
    }

    @Test
    public void everySecondConnectionAsksForARatingAndTheBuiltInConfigIsRefreshed() {
        // With a repeat count of 2, the rating dialog waits for the second connection.
        ICSOpenVPNApplication.config.getAndroid().setNumberRepeatPopup(2);
        ActivityController<LaunchVPNActivity> launch = connect("United States", "US");
        // The config is refreshed from the API server during the connect, which sets this
        // last-update value.
        assertTrue(AppHost.await(() -> "2024-01-01 00:00:00".equals(ICSOpenVPNApplication.config.getLastUpdate())));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Stopping through the helper leaves the screen open, so the next GO starts a second
        // connection.
        VPNLaunchHelper.stopOpenVpn();
        launch.get().findViewById(R.id.startVpnBtn).performClick();
        assertTrue(AppHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // rate now
        // Rating opens the app's own page through the market scheme.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void promotedAppsOpenWhenInstalledElseTheirStorePage() {
        // One promoted app is installed (this app) and one is not.
        ICSOpenVPNApplication.config.getAndroid().setListPromotionApp(new ArrayList<>(Arrays.asList(
                new AppPackage(app.getPackageName(), "This app"), new AppPackage("com.example.promo", "Promo"))));
        RecyclerView grid = openConnectionScreen("United States", "US").get().findViewById(R.id.recyclerView);
        // Polls until both grid cells are laid out.
        assertTrue(AppHost.await(() -> grid.getLayoutManager().findViewByPosition(1) != null));
        grid.getLayoutManager().findViewByPosition(0).performClick();
        // The installed app opens through its launch intent, whose activity here is HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        grid.getLayoutManager().findViewByPosition(1).performClick();
        // The uninstalled package falls back to its market page.
        assertEquals("market://details?id=com.example.promo", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /**
     * Records the controller for tearDown and runs the looper once, so the screen's first posted
     * work is done before the caller goes on.
     */
    private <T extends Activity> ActivityController<T> open(ActivityController<T> screen) {
        screens.add(screen);
        AppHost.await(() -> true);
        return screen;
    }

    private ActivityController<LaunchVPNActivity> openConnectionScreen(String title, String code) {
        // The title and countryCode extras tell the screen which country to show and whose servers
        // to load.
        Intent intent = new Intent(app, LaunchVPNActivity.class).setAction(Intent.ACTION_MAIN)
                .putExtra("title", title).putExtra("countryCode", code);
        return open(Robolectric.buildActivity(LaunchVPNActivity.class, intent).setup());
    }

    // the connection screen's GO: the country's servers fetched, the first config imported and started
    private ActivityController<LaunchVPNActivity> connect(String title, String code) {
        ActivityController<LaunchVPNActivity> launch = openConnectionScreen(title, code);
        launch.get().findViewById(R.id.startVpnBtn).performClick();
        // Fails the test unless the connection comes up within await's 15 s.
        assertTrue(AppHost.await(VpnStatus::isConnected));
        assertEquals("STOP", text(launch.get(), R.id.statusIv));
        return launch;
    }

    private VpnProfile connectedProfile() {
        // Looks up the stored profile that VpnStatus recorded as last connected.
        return ProfileManager.get(app, VpnStatus.getLastConnectedVPNProfile());
    }

    private static String ovpn(int port, String extra) {
        // A minimal TCP client config pointing at a local port; the extra lines go at the end.
        return "client\ndev tun\nproto tcp\nremote 127.0.0.1 " + port + "\n" + extra;
    }

    // servers of ZZ in the app's database: the first a normal one (zz-1), the others VIP (zz-2...)
    private static void serve(String... configs) {
        List<VPNObject> servers = new ArrayList<>();
        for (int i = 0; i < configs.length; i++) {
            VPNObject server = new VPNObject();
            server.setHostName("zz-" + (i + 1));
            server.setCountryShort(ZZ);
            server.setCountryLong("Nowhere");
            // Configs are stored as Base64 without line breaks.
            server.setOpenVPN_ConfigData_Base64(Base64.encodeToString(configs[i].getBytes(), Base64.NO_WRAP));
            server.setType(i == 0 ? 0 : 1);
            servers.add(server);
        }
        AppDatabaseHolder.getDatabase().vpnDao().insertVpnObjects(servers);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Compares constant states, because two loads of the same drawable give distinct objects that
     * share one state.
     */
    private static boolean shows(Activity screen, int id, int drawable) {
        return ((ImageView) screen.findViewById(id)).getDrawable().getConstantState()
                == ContextCompat.getDrawable(screen, drawable).getConstantState();
    }
}
