/*
 * Base activity shared by the VPN screens, tying together in-app billing, ads, VPN server lookup,
 * OpenVPN profile import and the handoff to LaunchVPNActivity. Billing results set the hasPlan
 * flags, and any paid flag hides banners and skips interstitials. A connect request fetches a
 * server list from ConnectionUtils.fetcher, falls back to the local database, parses the first
 * server's OpenVPN config on a worker thread and starts LaunchVPNActivity with the saved profile.
 * The resumed flag and the shared progress HUD gate UI from background callbacks. onCreate reads
 * ICSOpenVPNApplication.config, and onResume binds the VPN service that onPause unbinds.
 */
package com.lorredor.vpnfastconnect.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.lorredor.vpnfastconnect.HomeActivity;
import com.lorredor.vpnfastconnect.LaunchVPNActivity;
import com.lorredor.vpnfastconnect.ListVPNActivity;
import com.lorredor.vpnfastconnect.R;
import com.lorredor.vpnfastconnect.network.ApiClientProvider;
import com.lorredor.vpnfastconnect.database.AppDatabaseHolder;
import com.lorredor.vpnfastconnect.database.VPNObject;
import com.lorredor.vpnfastconnect.ui.ConnectionUtils;
import com.lorredor.vpnfastconnect.ui.EventLogger;
import com.lorredor.vpnfastconnect.ui.Logger;
import com.lorredor.vpnfastconnect.ui.NetworkUtils;
import com.lorredor.vpnfastconnect.ui.VpnCache;
import com.lorredor.vpnfastconnect.ui.VpnPrefs;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.ICSOpenVPNApplication;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.Preferences;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;
import de.blinkt.openvpn.core.ConfigParser;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;
import de.blinkt.openvpn.fragments.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements PurchasesUpdatedListener so purchase results arrive in onPurchasesUpdated, and
 * VpnStatus.StateListener so connection changes reach updateState; the listener is registered in
 * onResume and removed in onPause and onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity implements PurchasesUpdatedListener, VpnStatus.StateListener {

    /**
     * True only between onResume and onPause. showProgress, showNoConnectionDialog and the connect
     * counter in updateState check it, so callbacks that land while the screen is in the
     * background show nothing.
     */
    protected boolean resumed;
    protected BillingClient billingClient;
    protected com.android.vending.billing.IInAppBillingService serviceBinder;
    protected IOpenVPNServiceInternal vpnManager;
    /**
     * The plan flags are only ever set to true here, by updatePurchases. Any of hasPlan01,
     * hasPlan02 or hasPlan03 suppresses ads; the three month-length plan02 flags are set together
     * with hasPlan02.
     */
    protected boolean hasPlan01 = false;
    protected boolean hasPlan02 = false;
    protected boolean hasPlan02OneMonth = false;
    protected boolean hasPlan02ThreeMonths = false;
    protected boolean hasPlan02TwelveMonths = false;
    protected boolean hasPlan03 = false;
    protected RelativeLayout adContainer;
    protected AdView adView;
    /**
     * Read from the remote config in onCreate. The rating dialog appears when the connected count
     * is a multiple of it, so a value of 5 triggers on the 5th, 10th and later connects, and 0
     * disables the dialog.
     */
    protected int repeatPopupCount;
    protected FirebaseAuth firebaseAuth;
    /**
     * Checked by delayed callbacks such as the showBannerAd retry before they touch the activity.
     */
    protected WeakReference<BaseActivity> weakSelf = new WeakReference<>(this);
    ServiceConnection serviceConnection = new BillingServiceConnection(this);
    /**
     * Holds the latest profile-parsing thread; fetchAndImportProfile interrupts any previous one
     * before starting another.
     */
    Thread connectThread;
    /**
     * Written by the parsing thread and reset to null at the start of each run.
     */
    VpnProfile vpnProfile = null;
    int pendingRetries = 0;
    DismissListener dismissListener;
    /**
     * Collects the loadConfig subscriptions so onDestroy can dispose them and no result reaches a
     * destroyed activity.
     */
    private ArrayList<Disposable> disposables = new ArrayList<>();
    private KProgressHUD progressHud;
    private com.facebook.ads.AdView fanAdView;
    private InterstitialAd adMobInterstitial;
    private com.facebook.ads.InterstitialAd fanInterstitialAd;
    private ServiceConnection vpnServiceConnection = new VpnServiceConnection(this);
    /**
     * Set when loading the FAN banner throws. From then on, showBannerAd, loadInterstitialAd and
     * showInterstitial skip FAN and take the AdMob path; nothing here resets it.
     */
    boolean adsFailed = false;
    /**
     * When true, showInterstitial takes the FAN path even if FAN is not the configured ad network.
     */
    boolean alwaysShowAds = false;

    /**
     * Builds a plain request with no extra targeting; loadAdMobInterstitial uses it.
     */
    final AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();

        return builder.build();
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> list) {
        // Only a successful response with a list updates the flags. Passing showAd as true makes
        // showBannerAd re-run, so a new purchase hides the banner.
        if (responseCode == BillingClient.BillingResponse.OK && list != null) {
            updatePurchases(list, true);
            for (Purchase purchase : list) {
                Logger.logDebug("Purchase", purchase.toString());
            }
        }
    }

    /**
     * Requests details for the same six SKUs twice, once as in-app products and once as
     * subscriptions. The results arrive asynchronously and go to onInAppDetails and onSubsDetails.
     * The second lambda argument is the SkuDetails list, despite its name. billingClient must
     * exist, which holds only when shouldShowAds returned true in onCreate.
     */
    void queryPurchases()
    {
        List<String> skuList = new ArrayList<> ();
        skuList.add("plan02_2_1");
        skuList.add("plan02_2_3");
        skuList.add("plan02_2_12");
        skuList.add("fee02_1");
        skuList.add("fee02_3");
        skuList.add("fee02_12");

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();

        params.setSkusList(skuList);
        params.setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(), (result, purchases) -> {
            onInAppDetails(purchases);
            if (purchases != null && purchases.size() > 0) {
                Logger.logDebug("Purchase", purchases.toString());
            }
        });
        params.setSkusList(skuList);

        params.setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(params.build(), (result, purchases) -> {
            onSubsDetails(purchases);
            if (purchases != null && purchases.size() > 0) {
                Logger.logDebug("Purchase SUBS", purchases.toString());
            }
        });
    }

    /**
     * Empty hook that subclasses override to use the in-app SKU details; it may receive null.
     */
    protected void onInAppDetails(List<SkuDetails> list)
    {

    }

    /**
     * Empty hook for the subscription SKU details; it may receive null.
     */
    protected void onSubsDetails(List<SkuDetails> list)
    {

    }

    /**
     * Creates the FAN interstitial once and reuses it, attaches a fresh listener on every call,
     * logs the request and starts loading. showInterstitial later shows it only if isAdLoaded
     * reports true.
     */
    void loadFanInterstitial()
    {
        if (fanInterstitialAd==null)
        {
            fanInterstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FAN_PLACEMENT_ID");
        }
        com.facebook.ads.InterstitialAdListener interstitialAdListener = new FanInterstitialListener(this);

        fanInterstitialAd.setAdListener(interstitialAdListener);

        EventLogger.logEvent("FanInter", "loadInterstitialFANAd", "call load");
        fanInterstitialAd.loadAd();
    }

    /**
     * Expects adMobInterstitial to be created and to have its ad unit id set, which
     * loadInterstitialAd does before calling this.
     */
    private void loadAdMobInterstitial()
    {
        adMobInterstitial.loadAd(buildAdRequest());
    }

    /**
     * Creates the FAN banner once, using the ad id from the remote config, and puts it into the
     * ad_parent container. Any exception sets adsFailed. When FAN is still the configured network,
     * it then calls showBannerAd, which now skips FAN because adsFailed is true and shows the
     * AdMob banner instead, so the two methods do not call each other in a loop.
     */
    void loadFanBanner()
    {
        try {
            if (fanAdView==null) {
                AdSize adSize = AdSize.BANNER_HEIGHT_50;

                fanAdView = new com.facebook.ads.AdView(this, ICSOpenVPNApplication.config.getAndroid().getAdsSystem().getFan().getAdsId(), adSize);

                WeakReference<BaseActivity> weakReference = new WeakReference<>(this);
                fanAdView.setAdListener(new FanBannerListener(this, weakReference));
            }

            // The banner is attached and loaded only when the container is missing, empty, or
            // holds something other than a FAN AdView, so repeated calls do not reload a banner
            // already in place.
            if (adContainer == null || adContainer.getChildCount() <= 0 || !(adContainer.getChildAt(0) instanceof com.facebook.ads.AdView)) {
                if (adContainer == null) {
                    adContainer = findViewById(R.id.ad_parent);
                }

                if (adContainer != null && fanAdView != null) {
                    // Clears whatever the container held, such as an AdMob banner, before adding
                    // the FAN view.
                    adContainer.removeAllViews();
                    adContainer.addView(fanAdView);
                    adContainer.setVisibility(View.VISIBLE);
                    try {
                        fanAdView.loadAd();

                    } catch (Exception e) {
                        adsFailed = true;
                        if (VpnPrefs.isFanAdsNetwork()) {
                            showBannerAd();
                        }
                    }
                }
            }
        }
        catch (Exception e1)
        {
            adsFailed = true;
            if (VpnPrefs.isFanAdsNetwork())
            {
                showBannerAd();
            }
        }

    }


    /**
     * Returns the shared ProfileManager singleton, not the vpnManager field.
     */
    protected ProfileManager getVpnManager() {
        return ProfileManager.getInstance(this);
    }

    /**
     * Empty implementation required by VpnStatus.StateListener.
     */
    @Override
    public void setConnectedVPN(String uuid) {
    }

    /**
     * Filters one certificate path from a parsed profile. Null stays null, and an embedded
     * reference is always kept. Any other path is kept unless required is true, in which case it
     * becomes null. In applyCertificates only the CRL call passes true, so an external CRL path is
     * cleared while external CA, client cert, key, TLS-auth and PKCS12 paths survive.
     */
    private String checkFileName(String fileName, Utils.FileType type, boolean required) {
        if (fileName == null) {
            Logger.logDebug("startImportTask", "File name null");
            return null;
        }

        if (VpnProfile.isEmbedded(fileName)) {
            Logger.logDebug("startImportTask", "File name:" + fileName);
            return fileName;
        }

        if (required)
            return null;

        return fileName;
    }

    /**
     * Fetches servers for the country code, with the fetcher flag set to true. An empty result
     * falls back to database rows for the same code, and if those are also empty it shows the
     * unavailable dialog with the literal name "VPN". Otherwise it connects to the first entry.
     * The callback returns null because its type requires a return value.
     */
    protected void loadCountryVpns(Pair<String, String> country) {
        showProgress("Loading...");

        ConnectionUtils.fetcher.getVpns(country.first, true, list -> {
            // Hides the spinner on every outcome; connectToVpn shows it again while the profile is
            // parsed.
            hideProgress();

            if (list == null || list.isEmpty()) {
                list = AppDatabaseHolder.getDatabase().vpnDao().getVpnObjectsByCountry(country.first);
                if (list == null || list.isEmpty())
                {
                    showVpnUnavailableDialog("VPN");
                    return null;
                }
            }
            connectFirstVpn(list, 1, country, 1);
            return null;
        });
    }

    /**
     * Fetches the backup server list and shuffles it, so connectFirstVpn picks a random server. An
     * empty list delegates to loadCountryVpnsWithFallback with otherCountry set to true, which
     * keeps the spinner up and falls back to every stored server. The weak reference stops a
     * finished activity from being driven by the callback.
     */
    protected void loadRandomVpn(Pair<String, String> country) {
        showProgress("Loading...");

        WeakReference<BaseActivity> weakReference = new WeakReference<>(this);
        ConnectionUtils.fetcher.fetchBackupVpns(list -> {
            if (weakReference.get()==null) return null;
            if (list == null || list.isEmpty()) {
                weakReference.get().loadCountryVpnsWithFallback(country, true);
                return null;
            }
            hideProgress();
            Collections.shuffle(list);
            weakReference.get().connectFirstVpn(list, 1, country, 1);
            return null;
        });
    }

    /**
     * Same as loadCountryVpnsWithFallback, except an empty result shows the unavailable dialog
     * instead of trying other countries.
     */
    protected void loadCountryVpnsNoFallback(Pair<String, String> country) {
        loadCountryVpnsWithFallback(country, false);
    }

    /**
     * country.first is the country code and country.second the display name. When the remote list
     * is empty and otherCountry is true, it uses every server in the database regardless of
     * country and returns silently if there are none. When otherCountry is false, it uses only
     * that country's stored servers and shows the dialog named after country.second if there are
     * none.
     */
    protected void loadCountryVpnsWithFallback(Pair<String, String> country, Boolean otherCountry) {
        showProgress("Loading...");

        ConnectionUtils.fetcher.getVpns(country.first, false, list -> {
            hideProgress();

            if (list == null || list.isEmpty()) {
                if (otherCountry) {
                    list = AppDatabaseHolder.getDatabase().vpnDao().getAllVpnObjects();
                    if (list == null || list.isEmpty())
                        return null;
                } else {
                    list = AppDatabaseHolder.getDatabase().vpnDao().getVpnObjectsByCountry(country.first);
                    if (list == null || list.isEmpty())
                    {
                        showVpnUnavailableDialog(country.second);
                        return null;
                    }
                }

            }
            connectFirstVpn(list, 1, country, 1);
            return null;
        });
    }

    /**
     * Triggers a backup-list fetch only for its effect inside the fetcher; the result is ignored.
     */
    protected void loadVpnListSilently()
    {
        ConnectionUtils.fetcher.fetchBackupVpns(list -> null);
    }

    protected void showVpnUnavailableDialog(String countryName) {
        // isDestroyed exists only from API 17, so older devices skip this check. It is repeated
        // inside the runnable because the dialog is built later on the UI thread, after the
        // activity may have been destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())
            return;

        if (weakSelf.get() == null)
            return;

        hideProgress();
        runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.state_auth_failed);
            builder.setMessage(getString(R.string.vpn_dont_work_at_country, countryName));
            // Both buttons close the dialog and finish the activity; cancelling with back only
            // closes the dialog.
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                dialog.dismiss();
                finish();
            });
            builder.setNeutralButton("Select Other Country", (dialog, which) -> {
                dialog.dismiss();
                finish();
            });
            builder.setOnCancelListener(dialog -> {
            });
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())
                return;
            builder.show();
        });
    }

    /**
     * Overload that passes delayConnect as true.
     */
    protected void connectFirstVpn(List<? extends VPNObject> list, int randNo, Pair<String, String> country, long delay){
        connectFirstVpn(list, randNo, country, delay, true);
    }

    /**
     * Replaces the application-wide vpnList with the whole list, then connects to element 0. The
     * list must be non-empty, which every caller here checks first; otherwise get(0) would throw.
     */
    protected void connectFirstVpn(List<? extends VPNObject> list, int randNo, Pair<String, String> country, long delay, boolean delayConnect) {
        ICSOpenVPNApplication.instance.vpnList.clear();
        ICSOpenVPNApplication.instance.vpnList.addAll(list);

        VPNObject vpnObject = list.get(0);
        Logger.logDebug("progressListVpn", "VPN-" + vpnObject.getName());
        connectToVpn(country, vpnObject);
    }

    /**
     * Parses the server's config text, and once the profile is ready on the UI thread, renames the
     * profile to the server's long country name and records the country as last connected. It then
     * either reconnects in place when the screen is already LaunchVPNActivity or starts
     * LaunchVPNActivity through startVpnProfile. The weak reference drops the result if the
     * activity is gone.
     */
    protected void connectToVpn(Pair<String, String> country, VPNObject vpnObject) {
        WeakReference<BaseActivity> activityWeakReference = new WeakReference<>(this);
        fetchAndImportProfile(country.second, vpnObject.getHostName(), vpnObject.getProfile(), ((name, profile) -> {
            Logger.logDebug("startImportTask", "OnFinish - Before check weakSelf");
            if (activityWeakReference.get() == null)
                return;

            Logger.logDebug("startImportTask", "OnFinish");
            profile.mName = vpnObject.getCountryLong();
            activityWeakReference.get().saveLastConnected(country);
            if (activityWeakReference.get() instanceof LaunchVPNActivity) {
                Logger.logDebug("startImportTask", "retryVPN");
                ((LaunchVPNActivity) activityWeakReference.get()).connectProfile(name, profile, country.first);
            } else {
                Logger.logDebug("startImportTask", "startVPN");
                activityWeakReference.get().startVpnProfile(name, profile, country.first);
            }
            activityWeakReference.get().hideProgress();
        }));
    }

    /**
     * Callback for fetchAndImportProfile, used with a parsed profile and the name given to that
     * method.
     */
    public interface ProfileCallback {
        void onProfileReady(String name, VpnProfile profile);
    }

    /**
     * Shows the spinner and replaces any running parse thread with a new one. The new thread
     * parses the OpenVPN config text, converts it to a VpnProfile and filters its certificate
     * paths. On a parse or IO error it logs and hides the spinner. On success it posts an
     * ImportTaskRunnable to the UI thread with vpnName, the callback and name.
     */
    protected void fetchAndImportProfile(String name, String vpnName, String vpnConfig, ProfileCallback finishFunc) {
        showProgress(getString(R.string.getting_fastest_server));

        if (connectThread != null) {
            connectThread.interrupt();
            connectThread = null;
        }

        connectThread = new Thread(() -> {
            ConfigParser config = new ConfigParser();
            // Reset so a failed parse cannot leave the previous run's profile in place.
            vpnProfile = null;

            try {
                config.parseConfig(new StringReader(vpnConfig));
                vpnProfile = config.convertProfile();
                applyCertificates(config, vpnProfile);
            } catch (IOException | ConfigParser.ConfigParseError aE) {
                aE.printStackTrace();
            }

            // hideProgress can be called here because it posts to the UI thread when called off
            // the main thread.
            if (vpnProfile == null) {
                Logger.logDebug("startImportTask", "profile null");
                hideProgress();
            } else {
                runOnUiThread(new ImportTaskRunnable(this, vpnName, finishFunc, name));
            }


        });

        connectThread.start();
    }

    /**
     * Runs each certificate-related path of the parsed profile through checkFileName. Only the CRL
     * path is treated as required, so it alone is dropped when it is not embedded.
     */
    void applyCertificates(ConfigParser config, VpnProfile profile) {
        profile.mCaFilename = checkFileName(profile.mCaFilename, Utils.FileType.CA_CERTIFICATE, false);
        profile.mClientCertFilename = checkFileName(profile.mClientCertFilename, Utils.FileType.CLIENT_CERTIFICATE, false);
        profile.mClientKeyFilename = checkFileName(profile.mClientKeyFilename, Utils.FileType.KEYFILE, false);
        profile.mTLSAuthFilename = checkFileName(profile.mTLSAuthFilename, Utils.FileType.TLS_AUTH_FILE, false);
        profile.mPKCS12Filename = checkFileName(profile.mPKCS12Filename, Utils.FileType.PKCS12, false);
        profile.mCrlFilename = checkFileName(profile.mCrlFilename, Utils.FileType.CRL_FILE, true);
    }

    /**
     * Turns each purchase into flags. A SKU starting with "plan02" counts only when auto-renewing,
     * so an auto-renewing plan02_2_3 sets hasPlan02 and hasPlan02ThreeMonths, while a cancelled
     * one sets neither. plan01 needs no auto-renewal, but the two listed order ids are excluded. A
     * null list changes nothing, though the banner may still be refreshed.
     */
    protected void updatePurchases(List<Purchase> purchases, boolean showAd) {
        if (purchases != null) {
            for (Purchase purchase : purchases) {
                Logger.logDebug("Purchase", purchase.toString());

                // hasPlan01
                if (purchase.getSku().equals("plan01") && !purchase.getOrderId().equals("GPA.3377-8309-1747-82482") && !purchase.getOrderId().equals("GPA.3395-1671-7472-09039")) hasPlan01 = true;

                //hasPlan02
                if (purchase.getSku().startsWith("plan02") && purchase.isAutoRenewing()) hasPlan02 = true;

                if (purchase.getSku().equals("plan02_2_1") && purchase.isAutoRenewing()) hasPlan02OneMonth = true;
                if (purchase.getSku().equals("plan02_2_3") && purchase.isAutoRenewing()) hasPlan02ThreeMonths = true;
                if (purchase.getSku().equals("plan02_2_12") && purchase.isAutoRenewing()) hasPlan02TwelveMonths = true;

                //hasPlan03
                if (purchase.getSku().equals("plan03") && purchase.isAutoRenewing()) hasPlan03 = true;
            }
        }

        Logger.logDebug("Purchase - True false", hasPlan01 + " " + hasPlan02);
        // restorePurchases passes false for the in-app list and true for subscriptions, so the
        // banner decision runs once, after both lists are applied.
        if (showAd) showBannerAd();
    }

    @Override
    public void updateState(String state, String logMessage, int ResourceId, ConnectionStatus level) {
        // On each connect, it counts a new connection only while resumed and only when the
        // reported IP differs from the saved one, compared without case. Every other state clears
        // the saved IP, so reconnecting to the same server after a disconnect still counts. With
        // repeatPopupCount 3, counts 3 and 6 show the rating dialog, and only in
        // LaunchVPNActivity.
        if (level == ConnectionStatus.LEVEL_CONNECTED) {
            runOnUiThread(() -> {
                String ip = VpnStatus.getConnectionDetail();

                if (resumed && !ip.equalsIgnoreCase(VpnPrefs.getLastIp(this))) {
                    VpnPrefs.incrementConnectedCount(this);
                    VpnPrefs.saveLastIp(this, ip);

                    Logger.logDebug("getCountConnected", "" + VpnPrefs.getConnectedCount(this));
                    if (repeatPopupCount > 0) {
                        if (VpnPrefs.getConnectedCount(this) % repeatPopupCount == 0) {
                            if (this instanceof LaunchVPNActivity) ((LaunchVPNActivity) this).showRatingDialog();
                        }
                    }
                }
            });
        } else {
            VpnPrefs.saveLastIp(this, "");
        }
    }

    /**
     * Starts the profile without a host name.
     */
    protected void startVpnProfile(String countryShortName, VpnProfile profile, String countryCode) {

        launchVpnProfile(countryShortName, profile, countryCode, null);
    }


    /**
     * Adds the profile to the ProfileManager, saves it and saves the profile list, then starts
     * LaunchVPNActivity. The UUID extra identifies the saved profile to the launched screen.
     * "random" is set only when starting from HomeActivity.
     */
    public void launchVpnProfile(String countryShortName, VpnProfile profile, String countryCode, String hostname) {
        hideProgress();

        getVpnManager().addProfile(profile);
        getVpnManager().saveProfile(this, profile);

        getVpnManager().saveProfileList(this);

        Intent intent = new Intent(this, LaunchVPNActivity.class);
        intent.putExtra("title", countryShortName);
        intent.putExtra("countryCode", countryCode);
        if (this instanceof HomeActivity) {
            intent.putExtra("random", true);
        }
        intent.putExtra("hostName", hostname);

        intent.putExtra("com.lorredor.vpnfastconnect.shortcutProfileUUID", profile.getUUID().toString());

        intent.setAction(Intent.ACTION_MAIN);
        // With SINGLE_TOP, an existing LaunchVPNActivity at the top receives the intent through
        // onNewIntent instead of being created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Does nothing once the activity is destroyed or paused. It creates the HUD on first use and
     * only updates the label of one already showing. Calls from other threads are posted to the UI
     * thread, since the HUD is a view.
     */
    protected void showProgress(String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())
            return;

        if (!resumed)
            return;

        if(Looper.myLooper() == Looper.getMainLooper()){
            // Run in the UI thread
            if (progressHud == null) {
                progressHud = KProgressHUD.create(BaseActivity.this);
                progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                progressHud.setCancellable(true);
                progressHud.setAnimationSpeed(2);
                progressHud.setDimAmount(0.5f);
            }

            progressHud.setLabel(message);

            if (!progressHud.isShowing())
                progressHud.show();
        }
        else{
            //Run in another thread
            runOnUiThread(() -> {
                if (progressHud == null) {
                    progressHud = KProgressHUD.create(BaseActivity.this);
                    progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                    progressHud.setCancellable(true);
                    progressHud.setAnimationSpeed(2);
                    progressHud.setDimAmount(0.5f);
                }

                progressHud.setLabel(message);
                if (!progressHud.isShowing())
                    progressHud.show();
            });
        }

    }

    /**
     * Dismiss errors are swallowed, and the field is cleared so the next showProgress builds a
     * fresh HUD. On other threads the null check is repeated inside the posted runnable, because
     * another call may have cleared the HUD in between.
     */
    public void hideProgress() {
        if(Looper.myLooper() == Looper.getMainLooper()){
            //Run in the UI Thread
            if (progressHud != null) {
                try {
                    progressHud.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                progressHud = null;
            }
        }
        else
        {
            //Run in another thread
            if (progressHud != null) {
                runOnUiThread(() -> {
                    if (progressHud != null) {
                        try {
                            progressHud.dismiss();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        progressHud = null;
                    }
                });
            }
        }

    }

    protected boolean isNetworkAvailable() {
        return NetworkUtils.isOnline(this);
    }

    /**
     * Returning false skips creating billingClient in onCreate, which leaves queryPurchases and
     * restorePurchases without a client.
     */
    protected boolean shouldShowAds() {
        return true;
    }

    /**
     * Refreshes the banner only while disconnected; when connected, the banner is left as it is.
     */
    protected void showBannerIfNeeded(boolean isConnected) {
        if (!isConnected) {

            showBannerAd();
        }
    }

    /**
     * Runs only when the VPN reports connected with a country code. It finds that code in
     * ListVPNActivity.countries and looks up the profile by the last connected UUID, then by the
     * country name. The first match that has a profile is saved as last connected and relaunched,
     * returning true; otherwise it returns false.
     */
    protected boolean tryReconnectLastVpn() {
        if (VpnStatus.isConnected() && !TextUtils.isEmpty(VpnStatus.getCountryCode())) {
            for (Pair<String, String> country : ListVPNActivity.countries) {
                if (country.first.equals(VpnStatus.getCountryCode())) {
                    VpnProfile profile = ProfileManager.get(this, VpnStatus.getLastConnectedVPNProfile());
                    if (country.second != null && profile == null) profile = ProfileManager.getInstance(this).getProfileByName(country.second);

                    if (profile != null) {
                        saveLastConnected(country);
                        startVpnProfile(country.second, profile, country.first);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void saveLastConnected(Pair<String, String> country) {
        SharedPreferences prefs = Preferences.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("CODE_LAST_CONNECT", country.first);
        editor.putString("NAME_LAST_CONNECT", country.second);
        // commit writes synchronously; the result is only logged.
        boolean ret = editor.commit();
        Logger.logDebug("saveConnectVPN", Boolean.toString(ret));
    }

    /**
     * Decides which banner appears. When the layout has no ad_parent on the home, launch or list
     * screen, it retries every 500 ms for as long as that holds. Otherwise FAN is tried first
     * unless it has failed. For free users it posts BannerAdRunnable; for paid users it pauses the
     * AdMob view and hides the container.
     */
    protected void showBannerAd() {
        if (findViewById(R.id.ad_parent) == null) {
            if ((this instanceof HomeActivity || this instanceof LaunchVPNActivity || this instanceof ListVPNActivity)) {
                // The layout is not ready yet, try again shortly
                new Handler().postDelayed(() -> {
                    if (this.weakSelf.get() == null) return;
                    this.weakSelf.get().showBannerAd();
                }, 500);
                return;
            }
        }

        if (!adsFailed && VpnPrefs.isFanAdsNetwork()) {
            loadFanBanner();
            return;
        }

        if (adContainer == null) {
            adContainer = findViewById(R.id.ad_parent);
        }

        if (adContainer == null) {
            return;
        }
        Logger.logDebug("Purchase True false ads", hasPlan01 + " " + !hasPlan02);
        runOnUiThread(!hasPlan01 && !hasPlan02 && !hasPlan03 ?
                new BannerAdRunnable(this)
                :

                () -> {
                    if (adView != null) {
                        adView.pause();
                    }

                    if (adContainer!=null)
                    {
                        // GONE on the list screen collapses the banner's space; INVISIBLE on other
                        // screens keeps the layout height.
                        adContainer.setVisibility((this instanceof ListVPNActivity) ? View.GONE : View.INVISIBLE);
                    }

                });
    }



    /**
     * Loads the remote config on an IO thread and handles the result on the main thread. An
     * explicit URL built from the saved API base is used only when useConfigUrl and the global
     * useFullUrls are both true. Success stores the config as JSON in the prefs and sets it
     * globally. A null config while useFullUrls is false sets that flag to true and retries once
     * with the URL. The second failure falls through, so onConnectionReady always runs once.
     */
    private void loadConfig(boolean useConfigUrl) {
        String vpnGateUrl = VpnPrefs.getApiUrl(ICSOpenVPNApplication.instance);
        String url_ = vpnGateUrl + "/CONFIG/config.json";

        Disposable disposable = (useConfigUrl && ICSOpenVPNApplication.useFullUrls
                ? ApiClientProvider.Companion.getInstance().getApi().getConfigFromUrl(url_)
                : ApiClientProvider.Companion.getInstance().getApi().getConfig())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((config, error) -> {
                    String labelName;
                    String eventName;
                    if (error != null) {
                        Logger.logWarning("Error", error.getMessage());
                        // The event label records the error type, whether full URLs were used and
                        // the API base, so success and failure events can be told apart.
                        labelName = error.getClass().getName() + "FB" + ICSOpenVPNApplication.useFullUrls + "_" + vpnGateUrl;
                        eventName = "API_CONFIG_Error";
                    } else {
                        labelName = "FB" + ICSOpenVPNApplication.useFullUrls + "_" + vpnGateUrl;
                        eventName = "API_CONFIG_SUCCESS";
                    }
                    EventLogger.logEvent("API", eventName, labelName);

                    if (config != null) {
                        String jsonStr = new Gson().toJson(config);
                        VpnPrefs.saveConfig(BaseActivity.this, jsonStr);
                        ICSOpenVPNApplication.config = config;
                    } else if (!ICSOpenVPNApplication.useFullUrls) {
                        // Retry once with the config file URL
                        ICSOpenVPNApplication.useFullUrls = true;
                        loadConfig(true);
                        return;
                    }
                    onConnectionReady();
                });

        disposables.add(disposable);
    }

    /**
     * Hook that runs on the main thread after loadConfig finishes, whether the config arrived or
     * the final attempt failed.
     */
    protected void onConnectionReady() {

    }

    protected void requestConfig(boolean useConfigUrl) {
        loadConfig(useConfigUrl);
    }

    /**
     * Forces the explicit-URL request, which is taken only when useFullUrls is already true.
     */
    protected void reloadConfig() {
        requestConfig(true);
    }



    /**
     * Synchronously re-reads owned in-app purchases and subscriptions. Only the subscription pass
     * refreshes the banner, once both are applied. billingClient must exist.
     */
    protected void restorePurchases() {
        if (billingClient.queryPurchases(BillingClient.SkuType.INAPP).getResponseCode() == BillingClient.BillingResponse.OK) {
            updatePurchases(billingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList(), false);
        }
        if (billingClient.queryPurchases(BillingClient.SkuType.SUBS).getResponseCode() == BillingClient.BillingResponse.OK) {
            updatePurchases(billingClient.queryPurchases(BillingClient.SkuType.SUBS).getPurchasesList(), true);
        }
    }

    /**
     * Paid users get no interstitial. A new AdMob object is created each time, even when the FAN
     * path returns early, so it then stays unloaded and unused. The ad unit id comes from the
     * remote config, which must already be loaded.
     */
    protected void loadInterstitialAd() {
        if (hasPlan01 || hasPlan02 || hasPlan03) return;
        adMobInterstitial = new InterstitialAd(this);

        if (!adsFailed && VpnPrefs.isFanAdsNetwork()) {
            loadFanInterstitial();
            return;
        }

        adMobInterstitial.setAdUnitId(ICSOpenVPNApplication.config.getAndroid().getAdsSystem().getAdmob().getIdFullScreenAds());

        InterstitialAdListener listener = new InterstitialAdListener(this);
        adMobInterstitial.setAdListener(listener);

        loadAdMobInterstitial();
    }

    protected void onVpnServiceChanged() {

    }

    /**
     * Stores the listener in dismissListener. When no ad of the chosen network is loaded, the
     * listener is called at once and cleared, so the caller always continues. When the activity is
     * already destroyed, it returns without calling the listener.
     */
    protected void showInterstitial(DismissListener adDismissListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())
            return;

        dismissListener = adDismissListener;


        if (!adsFailed && (VpnPrefs.isFanAdsNetwork() || alwaysShowAds)) {
            if (fanInterstitialAd != null && fanInterstitialAd.isAdLoaded()) {
                fanInterstitialAd.show();
            } else {
                dismissListener.onDismissed();
                dismissListener = null;
            }
        } else if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        } else {
            dismissListener.onDismissed();
            dismissListener = null;
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDestroy() {
        // Disposes pending config subscriptions and destroys the ad views. It unbinds billing only
        // when serviceBinder is set, and dismisses the HUD so its window is not left attached.
        for (Disposable disposable : disposables) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }

        if (fanAdView != null) {
            fanAdView.destroy();
        }

        if (adView != null) {
            adView.destroy();
        }

        if (fanInterstitialAd != null) {
            fanInterstitialAd.destroy();
        }

        if (serviceBinder != null) unbindService(serviceConnection);

        if (progressHud != null)
        {
            progressHud.dismiss();
            progressHud = null;
        }

        VpnStatus.removeStateListener(this);
        super.onDestroy();
    }

    /**
     * Shown only while resumed; off the main thread the dialog is posted to the UI thread.
     */
    protected void showNoConnectionDialog() {
        if (!resumed) return;

        if(Looper.myLooper() == Looper.getMainLooper()){
            // Run in the UI thread
            new AlertDialog.Builder(this)
                    .setTitle(R.string.no_connection)
                    .setMessage(R.string.no_connection_description)
                    .setPositiveButton("OK", (dialog1, which) -> {
                    })
                    .setCancelable(true)
                    .show();
        }
        else{
            //Run in another thread
            runOnUiThread(() -> new AlertDialog.Builder(this)
                    .setTitle(R.string.no_connection)
                    .setMessage(R.string.no_connection_description)
                    .setPositiveButton("OK", new EmptyDialogClickListener(this))
                    .setCancelable(true)
                    .show());
        }

    }

    /**
     * True when any of the three plan flags is set; the month-length plan02 flags are already
     * covered by hasPlan02.
     */
    protected boolean hasPaidPlan() {
        return hasPlan01 || hasPlan02 || hasPlan03;
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (adView != null) {
            adView.pause();
        }

        resumed = false;
        // Undoes the bindService from onResume; Android always runs onResume before onPause, so
        // each unbind has a matching bind.
        unbindService(vpnServiceConnection);
        VpnStatus.removeStateListener(this);
    }

    /**
     * Binds OpenVPNService with BIND_AUTO_CREATE and listens for VPN state while in front. It then
     * reloads the server lists from prefs on a background thread only when the last update is
     * under 30 minutes old (1000*60*30 = 1,800,000 ms), the prefs hold all data, and at least one
     * in-memory cache is empty, as after a process restart.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }

        resumed = true;

        Intent intent = new Intent(this, OpenVPNService.class);
        intent.setAction("com.lorredor.vpnfastconnect.START_SERVICE");

        bindService(intent, vpnServiceConnection, Context.BIND_AUTO_CREATE);

        VpnStatus.addStateListener((VpnStatus.StateListener) this);

        boolean needReloadVPNList = (VpnPrefs.getLastUpdateTime(this) + 1000 * 60 * 30) < System.currentTimeMillis();
        boolean hasEmptyVpnServer = VpnCache.cache.isEmpty() || VpnCache.vipCache.isEmpty() || VpnCache.backupCache.isEmpty();
        if (!needReloadVPNList && VpnPrefs.hasAllData(this) && hasEmptyVpnServer) {
            new Thread(() -> {
                VpnPrefs.loadServerLists(this);
            }).start();
        }
    }

    @Override
    public void setContentView(int layoutResID) {

        super.setContentView(layoutResID);
    }

    /**
     * Registers two FAN test devices and signs in to Firebase anonymously, ignoring the result.
     * When ads apply, it creates the billing client with this activity as its purchase listener
     * and starts the connection. ICSOpenVPNApplication.config must be loaded before this runs,
     * because repeatPopupCount is read from it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_1");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH_2");
        firebaseAuth = FirebaseAuth.getInstance();
        firebaseAuth.signInAnonymously().addOnCompleteListener(this, task -> {
        });

        if (shouldShowAds()) {
            BillingClient.Builder builder = BillingClient.newBuilder(this);
            builder.setListener(this);
            billingClient = builder.build();

            billingClient.startConnection(new BillingStateListener(this));
        }

        repeatPopupCount = ICSOpenVPNApplication.config.getAndroid().getNumberRepeatPopup();
    }

    /**
     * Called once the interstitial flow ends, or at once by showInterstitial when no ad is loaded.
     */
    public interface DismissListener {
        void onDismissed();
    }


}
