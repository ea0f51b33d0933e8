/*
 * Robolectric tests that build each screen, press its views and check the intents it starts, the
 * dialogs and toasts it shows and the rows its lists hold. The helpers share one rhythm: open and
 * click both end by idling the main looper, so work the screen posts (such as the billing stub's
 * callbacks) has run before any assertion. next pops started intents one at a time, so each check
 * consumes them in the order the screen started them. texts, names and row read what a view tree
 * displays. Global state is put back after each test: the stub's purchases in tearDown and the
 * config's promoted apps in a finally block.
 */
package com.lorredor.vpnfastconnect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.lorredor.vpnfastconnect.activity.PolicyActivity;
import com.lorredor.vpnfastconnect.ads.AppPackage;
import com.lorredor.vpnfastconnect.database.AppDatabaseHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import de.blinkt.openvpn.core.ICSOpenVPNApplication;

/** Settings, upgrade, FAQ, graph and the two app lists, driven through their views. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppHost {

    /**
     * The stub keeps purchases in a static map, so a plan bought in one test would otherwise show
     * as in use in every later UpgradePlanActivity.
     */
    @After
    public void tearDown() throws Exception {
        BillingClient.clearPurchasesForTest();
    }

    @Test
    public void settingsButtonsReachWhatTheyName() {
        SettingActivity s = open(SettingActivity.class);
        assertEquals("3.5.7", ((TextView) s.findViewById(R.id.versionTv)).getText().toString());
        click(s, R.id.faqBtn);
        // Robolectric only records started intents, so the FAQ intent is replayed into a new
        // FAQActivity to check that its fragment really appears in the frame layout.
        androidx.fragment.app.Fragment faq = Robolectric.buildActivity(FAQActivity.class, next()).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        assertTrue(faq instanceof de.blinkt.openvpn.fragments.FaqFragment && faq.getView().isShown());
        click(s, R.id.btnPolicy);
        assertEquals(PolicyActivity.class.getName(), next().getComponent().getClassName());
        click(s, R.id.btnSettingAllowApp);
        assertEquals(DisallowAppActivity.class.getName(), next().getComponent().getClassName());
        click(s, R.id.findIPBtn);
        assertEquals("https://whatismyip.li/", next().getDataString());
        click(s, R.id.feedbackAppBtn);
        Intent mail = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO + " mailto", mail.getAction() + " " + mail.getData().getScheme());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        click(s, R.id.ratingAppBtn);
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());
        // From here the shadow application throws ActivityNotFoundException for intents no
        // installed activity resolves, so the second rating click takes the failure path and shows
        // the toast.
        shadowOf(app).checkActivities(true);
        click(s, R.id.ratingAppBtn);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        click(s, R.id.backBtn);
        assertTrue(s.isFinishing());
    }

    @Test
    public void shareDialogSharesTheChosenStoreLinks() {
        SettingActivity s = open(SettingActivity.class);
        String[] expected = {"Android play", "iOS apple", "Both play apple"};
        for (int i = 0; i < 3; i++) {
            click(s, R.id.shareAppBtn);
            // BUTTON_POSITIVE, _NEGATIVE, _NEUTRAL are -1, -2, -3
            android.widget.Button button = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(-1 - i);
            button.performClick();
            // Lets the click's posted work run before next() reads the chooser intent.
            idle();
            // The started intent is a chooser; the share intent itself sits in its EXTRA_INTENT.
            String text = next().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
            // The label gets " play" or " apple" for each store link the shared text holds, so the
            // third button, "Both", must give "Both play apple".
            assertEquals(expected[i], button.getText()
                    + (text.contains("play.google.com/store/apps/details?id=" + app.getPackageName()) ? " play" : "")
                    + (text.contains("itunes.apple.com") ? " apple" : ""));
        }
    }

    @Test
    public void upgradeShowsNoPlanInUseUntilOneIsHeld() {
        UpgradePlanActivity u = open(UpgradePlanActivity.class);
        assertTrue(u.findViewById(R.id.plan1Btn).isShown() && u.findViewById(R.id.plan2Btn).isShown()
                && u.findViewById(R.id.plan3Btn).isShown());
        click(u, R.id.plan2Btn);
        // The flow answers "billing unavailable": no toast, no screen, nothing in use.
        assertTrue(ShadowToast.getLatestToast() == null && next() == null);
        // texts ignores visibility, so no view at all, hidden or not, may read "Using".
        assertFalse(texts(u.getWindow().getDecorView()).contains("Using"));
        BillingClient.addPurchaseForTest(BillingClient.SkuType.SUBS, new Purchase("plan02_2_3", "GPA.test", true));
        // Reopened because the first activity was built before the purchase existed.
        u = open(UpgradePlanActivity.class);
        assertEquals("Using", ((TextView) u.findViewById(R.id.costPlan2Tv)).getText().toString());
        // Only plan 2 may be marked, and its fee view must be gone.
        assertEquals(1, Collections.frequency(texts(u.getWindow().getDecorView()), "Using"));
        assertEquals(View.GONE, u.findViewById(R.id.feePlan2Tv).getVisibility());
    }

    @Test
    public void disallowAppsListsTogglesSearchesAndSavesOnLeaving() throws Exception {
        // Installed out of alphabetical order, so the index check below shows sorting by label;
        // Gamma lacks INTERNET and must not be listed.
        install("com.example.beta", "Beta Maps", true);
        install("com.example.alpha", "Alpha Chat", true);
        install("com.example.gamma", "Gamma Offline", false);
        ActivityController<DisallowAppActivity> c = Robolectric.buildActivity(DisallowAppActivity.class).setup();
        RecyclerView list = c.get().findViewById(R.id.recyclerView);
        // The rows fill in later, so the check waits until Beta Maps is there.
        assertTrue(awaitWithClock(() -> names(list).contains("Beta Maps")));
        List<String> names = names(list);
        assertTrue(names.indexOf("Alpha Chat") < names.indexOf("Beta Maps") && !names.contains("Gamma Offline"));
        assertEquals(R.drawable.ic_circle, mark(row(list, "Alpha Chat")));
        row(list, "Alpha Chat").performClick();
        idle();
        // Clicking a row swaps its mark from the circle to the ban drawable.
        assertEquals(R.drawable.ic_ban, mark(row(list, "Alpha Chat")));
        SearchView search = search(c.get());
        // Matching ignores case: "MAPS" finds "Beta Maps".
        search.setQuery("MAPS", false);
        assertTrue(awaitWithClock(() -> names(list).equals(Arrays.asList("Beta Maps"))));
        search.setQuery("", false);
        // Clearing the query must restore the full list, compared with the earlier snapshot.
        assertTrue(awaitWithClock(() -> names(list).equals(names)));
        c.pause().stop().destroy();
        // Destroying the activity saves the list; only the toggled Alpha Chat is stored.
        assertEquals(Arrays.asList("com.example.alpha"), storedPackages());
        // leaving before the stored list has loaded keeps it
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
        Robolectric.buildActivity(DisallowAppActivity.class).setup().pause().stop().destroy();
        assertEquals(Arrays.asList("com.example.alpha"), storedPackages());
    }

    @Test
    public void openAppsListsPromotedAppsOnceSearchesAndOpensThem() throws Exception {
        install("com.whatsapp", "WhatsApp Messenger", true);
        // config is static and shared, so its promoted list is saved here and put back in finally.
        ArrayList<AppPackage> before = ICSOpenVPNApplication.config.getAndroid().getListPromotionApp();
        ArrayList<AppPackage> promoted = new ArrayList<>(Arrays.asList(new AppPackage("com.example.promo", "Promo")));
        ICSOpenVPNApplication.config.getAndroid().setListPromotionApp(promoted);
        try {
            OpenAppsActivity o = open(OpenAppsActivity.class);
            RecyclerView list = o.findViewById(R.id.recyclerView);
            // Eight rows are expected with this one promoted app; the second visit below must give
            // the same count.
            assertTrue(awaitWithClock(() -> list.getAdapter().getItemCount() == 8));
            SearchView search = search(o);
            search.setQuery("whats", false);
            assertTrue(awaitWithClock(() -> names(list).equals(Arrays.asList("WhatsApp Messenger"))));
            // An installed app reads "Open" and its click starts that app's launcher component.
            assertTrue(texts(row(list, "WhatsApp Messenger")).contains("Open"));
            row(list, "WhatsApp Messenger").performClick();
            assertEquals("com.whatsapp", next().getComponent().getPackageName());
            search.setQuery("FACE", false);
            assertTrue(awaitWithClock(() -> names(list).equals(Arrays.asList("Messenger", "Facebook"))));
            // Facebook is not installed, so it reads "Install" and its click opens its market
            // page.
            assertTrue(texts(row(list, "Facebook")).contains("Install"));
            row(list, "Facebook").performClick();
            assertEquals("market://details?id=com.facebook.katana", next().getDataString());
            // A second visit lists the fixed apps once, not twice (issue 9.4).
            RecyclerView again = open(OpenAppsActivity.class).findViewById(R.id.recyclerView);
            assertTrue(awaitWithClock(() -> again.getAdapter().getItemCount() > 0));
            // Checks in one message that the count stays 8 and that the shared promoted list still
            // holds its single entry.
            assertEquals(8 + " " + 1, again.getAdapter().getItemCount() + " " + promoted.size());
        } finally {
            ICSOpenVPNApplication.config.getAndroid().setListPromotionApp(before);
        }
    }

    @Test
    public void graphOpensWithItsFragment() {
        GraphActivity g = open(GraphActivity.class);
        // GraphActivity hosts a platform fragment, so the lookup uses getFragmentManager, not the
        // support manager.
        android.app.Fragment graph = g.getFragmentManager().findFragmentById(R.id.container);
        assertTrue(graph instanceof de.blinkt.openvpn.fragments.GraphFragment && graph.getView().isShown());
        click(g, R.id.backBtn);
        assertTrue(g.isFinishing());
    }

    @Test
    public void progressHudShowsItsLabelWhileACountryLoads() {
        ActivityController<ListVPNActivity> c = Robolectric.buildActivity(ListVPNActivity.class).setup();
        RecyclerView list = c.get().findViewById(R.id.recyclerView);
        // The server list fills in later; the check waits for a row reading "Free".
        assertTrue(awaitWithClock(() -> row(list, "Free") != null));
        row(list, "Free").performClick();
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing() && texts(hud.getWindow().getDecorView()).contains("Loading..."));
        c.pause().stop().destroy();
    }

    /**
     * setup runs the activity through create, start and resume; the idle after it lets posted
     * callbacks run first.
     */
    private static <T extends Activity> T open(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Advances the paused main looper's clock by 300 ms and runs the tasks due in that window;
        // tasks delayed longer stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private Intent next() {
        // Removes and returns the oldest started intent, or null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    private static SearchView search(Activity activity) {
        // The search field is the action view of the toolbar menu's search item.
        return (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.app_search_widget).getActionView();
    }

    /**
     * Takes the first text found depth-first in each attached row as that row's name; only rows
     * the RecyclerView has laid out are children, so rows scrolled away are missing.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(texts(list.getChildAt(i)).get(0));
        }
        return names;
    }

    /**
     * Returns the first attached row with a view reading exactly this text, or null, which the
     * tests use to wait for a row to appear.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Reads the disallowed apps that DisallowAppActivity saved in the Room database, as package
     * names in the order the DAO returns them.
     */
    private static List<String> storedPackages() {
        return AppDatabaseHolder.getDatabase().vpnDao().getAppPackages()
                .stream().map(AppPackage::getPackageName).collect(Collectors.toList());
    }

    private static int mark(View row) {
        // The resource id the checkbox drawable was created from, so it can be compared with
        // R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.ivCheckbox)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Collects text depth-first, parent before children, including views that are hidden or gone,
     * since visibility is not checked.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** A launcher app (Robolectric's package manager keeps no icons: give ours one too). */
    private void install(String pkg, String label, boolean internet) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // Only with this flag does the app request INTERNET, granted, which the disallow list
        // requires before it shows an app.
        if (internet) {
            info.requestedPermissions = new String[]{android.Manifest.permission.INTERNET};
            info.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        }
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        pm.setApplicationIcon(pkg, new ColorDrawable());
        // A main activity with a MAIN/LAUNCHER filter lets the app be resolved and launched, as
        // the Open click relies on.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
    }
}
