/*
 * Drives the main screen: a start button that connects to a random country's servers or opens the
 * disconnect screen, a server-list button, and an IP line and shield icon that mirror VpnStatus.
 * State changes arrive through updateState and onVpnServiceChanged, which redraw the play and
 * shield images. When not connected, showIpInfo fetches the public address asynchronously through
 * ConnectionUtils.fetcher, and onDestroy cancels that fetch. Users without plan01–03 see an
 * interstitial before connecting or opening the list. showIpInfo and updateStatusUi return early
 * until onCreate has set the view fields.
 */
package com.lorredor.vpnfastconnect;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorredor.vpnfastconnect.base.BaseActivity;
import com.lorredor.vpnfastconnect.base.Constants;
import com.lorredor.vpnfastconnect.database.OvpnLoader;
import com.lorredor.vpnfastconnect.ui.VpnPrefs;
import com.lorredor.vpnfastconnect.ui.AppVersionChecker;
import com.lorredor.vpnfastconnect.ui.ConnectionUtils;
import com.lorredor.vpnfastconnect.ui.VpnCache;
import com.lorredor.vpnfastconnect.ui.Logger;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.google.android.gms.ads.MobileAds;

import de.blinkt.openvpn.activities.DisconnectVPN;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.ICSOpenVPNApplication;
import de.blinkt.openvpn.core.VpnStatus;

import io.fabric.sdk.android.Fabric;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeActivity extends BaseActivity {

    private ImageView playImage;
    private ImageView protectedImage;
    private TextView ipText;
	private ConstraintLayout guideLayout;
	private AppCompatButton guideButton;
    private View vipButton;
	private View subscriptionLayout;
    /**
     * Held from ButterKnife.bind so onDestroy can release the bindings; it stays null if onCreate
     * never reached the bind.
     */
    private Unbinder unbinder;
    public static ArrayList<String> logEntries = new ArrayList<>();
    public static boolean adsLoaded = false;
    public static boolean apiUnreachable = false;

    /**
     * Hides the IP line, then asks the fetcher for the public IP and country and shows them as "ip
     * - country". The callback holds the activity only weakly, so a pending lookup does not keep a
     * closed activity alive.
     */
    private void showIpInfo() {
		// Returns quietly when called before onCreate has found the views, or while connected,
		// when the line shows the tunnel's address.
		if (ipText == null || VpnStatus.isConnected()) {
			return;
		}
		runOnUiThread(() -> ipText.setVisibility(View.GONE));
        WeakReference<HomeActivity> wHome = new WeakReference<>(this);
		ConnectionUtils.fetcher.fetchIpInfo(ipApiModel -> {
			// Shown only when the result is non-null and VpnStatus.isConnected() is false when the callback runs.
			if (wHome.get() != null && ipApiModel != null && !VpnStatus.isConnected()) {
				((HomeActivity) wHome.get()).ipText.setVisibility(View.VISIBLE);
				((HomeActivity) wHome.get()).ipText.setText(String.format("%s - %s", ipApiModel.getIp(), ipApiModel.getCountry()));
			}
			// The callback's interface must return a value; nothing is needed here, so it returns
			// null.
			return null;
		});
    }

    private void connectRandom() {
        if (isNetworkAvailable()) {
            // The pick and load are posted on the start button's view, so they run on the main
            // thread 200 ms after the tap.
            findViewById(R.id.startRandomBtn).postDelayed(() -> {
                Random rand = new Random();
                // An empty countryList makes nextInt throw IllegalArgumentException.
                int i = rand.nextInt(Constants.countryList.size());
                // Shifts the random index by the clock. With 5 countries, nextInt giving 3 and a
                // clock ending in 1002, (1002 + 3) % 5 = 0, so country 0 is used. Both terms are
                // non-negative, so the result stays within 0..size-1.
                i = (int) ((System.currentTimeMillis() + i) % Constants.countryList.size());
                // The flag is cleared before loading, so only the first launch takes
                // loadRandomVpn; later ones use loadCountryVpnsWithFallback.
                if (VpnPrefs.isFirstLaunch(this)) {
                    VpnPrefs.markFirstLaunchDone(this);
                    loadRandomVpn(Constants.countryList.get(i));
                } else {
                    loadCountryVpnsWithFallback(Constants.countryList.get(i), true);
                }
            },200);
        } else {
            showNoConnectionDialog();
        }
    }

    /**
     * Sets the play and shield images from the connection state. When connected, it also writes
     * the connection detail and the profile name into the IP line.
     */
    private void updateStatusUi() {
		// A null playImage means onCreate has not looked up the views yet.
		if (playImage == null) {
			return;
		}
        if (vpnManager != null && VpnStatus.isConnected()) {
            playImage.setImageResource(R.drawable.ic_stop_red);
            String ip = VpnStatus.getConnectionDetail() + " - "+ VpnStatus.getProfileName();
            ipText.setVisibility(View.VISIBLE);
            ipText.setText(ip);
			if(!VpnPrefs.isGuideHomeShown(this)){
				setAdVisibility(true);
			}
            protectedImage.setImageResource(R.drawable.ic_shield_connected);
        } else {
            playImage.setImageResource(R.drawable.ic_play_arrow);
            // Unless vpnManager exists and VpnStatus.isConnected() is true, the saved last IP is cleared.
            VpnPrefs.saveLastIp(this, "");
            protectedImage.setImageResource(R.drawable.ic_shield_open);
        }
    }

    private void setAdVisibility(boolean visible) {}

    @Override
    public void updateState(String state, String logMessage, int localizedResId, ConnectionStatus level) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // Check API level
			if (isDestroyed()) {
				return;
			}
		}
        super.updateState(state, logMessage, localizedResId, level);
        runOnUiThread(() -> {
            if (VpnStatus.isConnected() || VpnStatus.isConnecting()) {
                if(level == ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET ){
                    // While waiting for a server reply, any state other than NOPROCESS,
                    // TCP_CONNECT, WAIT or USER_VPN_PERMISSION stops the VPN and skips the redraw.
                    // For example, "wait" becomes WAIT after upper-casing and passes on. A null
                    // state also passes on.
                    if(state != null && !state.toUpperCase().equals("NOPROCESS") && !state.toUpperCase().equals("TCP_CONNECT") && !state.toUpperCase().equals("WAIT")&& !state.toUpperCase().equals("USER_VPN_PERMISSION")){
                        try {
                            // Failures are only printed, so a failed stop does not crash the UI
                            // thread.
                            vpnManager.stopVPN(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                }
                ((ImageView) findViewById(R.id.playIv)).setImageResource(R.drawable.ic_stop_red);
                String ip = VpnStatus.getConnectionDetail() + " - " + VpnStatus.getProfileName();
                ipText.setVisibility(View.VISIBLE);
                ipText.setText(ip);
                protectedImage.setImageResource(R.drawable.ic_shield_connected);
            } else if(VpnStatus.isDisconnected()){
                ((ImageView) findViewById(R.id.playIv)).setImageResource(R.drawable.ic_play_arrow);
                protectedImage.setImageResource(R.drawable.ic_shield_open);
            }
            // Re-fetches the IP line, unless connected, after every state change not returned early
            // above.
            showIpInfo();
        });
    }

    @Override
	protected void updatePurchases(List<com.android.billingclient.api.Purchase> purchases, boolean isInit) {
        super.updatePurchases(purchases, isInit);
        if (hasPaidPlan()) {
            vipButton.setVisibility(View.VISIBLE);
			subscriptionLayout.setVisibility(View.GONE);
        } else {
            vipButton.setVisibility(View.GONE);
			subscriptionLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void showProgress(String content) {
        super.showProgress(content);
    }

    @Override
    protected void onConnectionReady() {
        // The base class runs first so its connection setup is done before the ads SDK starts.
        super.onConnectionReady();
        // The ads SDK starts only once onConnectionReady fires, using the AdMob app id read
        // through ICSOpenVPNApplication.config.
        MobileAds.initialize(getApplicationContext(),
                ICSOpenVPNApplication.config.getAndroid().getAdsSystem().getAdmob().getAppId());
    }

    @Override
    protected boolean shouldShowAds() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logDebug("VPNSTATUS", VpnStatus.isConnecting() + " - " + VpnStatus.isDisconnected() + " - " + VpnStatus.isConnected());
        // Crashlytics, with NDK crash reporting, starts before the layout is inflated, so crashes
        // during setup are reported.
        Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
        setContentView(R.layout.activity_home);
        unbinder = ButterKnife.bind(this);

        setSupportActionBar(findViewById(R.id.toolbar));

        playImage = findViewById(R.id.playIv);
        protectedImage = findViewById(R.id.protectedIv);
        ipText = findViewById(R.id.ipTv);
		guideLayout = findViewById(R.id.guideOpenLaunch);
		guideButton = findViewById(R.id.guideButton);
		subscriptionLayout = findViewById(R.id.llSubscription);
		vipButton = findViewById(R.id.vipBtn);
		// adContainer is inherited, not declared here; it is set so the base class's ad code has a
		// parent view.
		adContainer = findViewById(R.id.ad_parent);
		setAdVisibility(false);

        // With neither VpnStatus.isConnected() nor VpnStatus.isDisconnected() true, a tap does nothing. Holders of any plan skip the ad.
        findViewById(R.id.startRandomBtn).setOnClickListener(view -> {
            // A connected tap opens the disconnect screen instead of stopping the VPN directly.
            if (VpnStatus.isConnected()) {
                Intent disconnect = new Intent(HomeActivity.this, DisconnectVPN.class);
                startActivity(disconnect);
            } else if (VpnStatus.isDisconnected()) {
                if (hasPlan01 || hasPlan02 || hasPlan03) {
                    connectRandom();
                } else {
                    showInterstitial(() -> HomeActivity.this.connectRandom());
                }
            }
        });

        // Follows the same rule as the start button: plan holders go straight to the list,
        // everyone else after an interstitial.
        findViewById(R.id.listVpnBtn).setOnClickListener(view -> {
            if (hasPlan01 || hasPlan02 || hasPlan03) {
                startActivity(new Intent(HomeActivity.this, ListVPNActivity.class));
            } else {
                showInterstitial(() -> startActivity(new Intent(HomeActivity.this, ListVPNActivity.class)));
            }
        });

        findViewById(R.id.menuBtn).setOnClickListener(view -> startActivity(new Intent(HomeActivity.this, SettingActivity.class)));

        findViewById(R.id.protectedIv).setOnClickListener(v -> {
            // Tapping the shield retries the last VPN; the boolean result is ignored here.
            tryReconnectLastVpn();
        });

        findViewById(R.id.btnListApp).setOnClickListener(v -> {
            Intent intent = new Intent(this, OpenAppsActivity.class);
            startActivity(intent);
        });
        findViewById(R.id.btnSubscribe).setOnClickListener(view -> {
            Intent intent = new Intent(this, UpgradePlanActivity.class);
            startActivity(intent);
        });

        // The server list and the config reload wait 200 ms on the main thread, posted through
        // vipBtn.
        findViewById(R.id.vipBtn).postDelayed(() -> {
            loadVpnListSilently();
            reloadConfig();
        }, 200);

        // Draws the current state before the update check and the ovpn file load start.
        updateStatusUi();
        AppVersionChecker.Companion.getInstance().checkForUpdate(this);
        OvpnLoader.Companion.loadOvpnFiles();
    }

    @Override
	protected void onDestroy() {
		// unbinder is null if onCreate failed before binding.
		if (unbinder != null) {
			unbinder.unbind();
		}
		// Stops the IP lookup started by showIpInfo before teardown.
		ConnectionUtils.fetcher.cancelAll();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Each return to the screen redraws the state and refreshes the IP line.
        super.onResume();
        updateStatusUi();
        showIpInfo();
        boolean shouldUpdate = false;
        long time = VpnPrefs.getLastUpdateTime(this);
        // 1800000 ms is 30 minutes. With the last update at 1,000,000 ms, shouldUpdate becomes
        // true once the clock passes 2,800,000.
        if ((time + 1800000L) < System.currentTimeMillis()) {
            shouldUpdate = true;
        }
        // isInit is true when any of the three caches is empty, for example after the process was
        // restarted.
        boolean isInit = VpnCache.cache.isEmpty() || VpnCache.backupCache.isEmpty() || VpnCache.vipCache.isEmpty();
        // Restore the server lists from stored data while it is still fresh
        if (!shouldUpdate && VpnPrefs.hasAllData(this) && isInit) {
            VpnPrefs.loadServerLists(this);
        }
    }

    @Override
    protected void onVpnServiceChanged() {
        super.onVpnServiceChanged();
        updateStatusUi();
    }

    @Override
    protected void showBannerAd() {
        // Same API 17 guard as updateState, so no ad work starts on a destroyed activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // Check API level
            if (this.isDestroyed()) {
                return;
            }
        }
        // Only users with none of the three plans get an interstitial preloaded; the banner itself
        // is left to BaseActivity.
        if (!hasPlan01 && !hasPlan02 && !hasPlan03) {
            loadInterstitialAd();
        }
        super.showBannerAd();
    }

}
