/*
 * Shows the list of VPN countries and starts a connection when the user picks one. The list starts
 * from the static countries defaults, which onResume shows through setCountries, and is replaced
 * when the fetcher's asynchronous callback delivers its list. A pick goes through
 * onCountrySelected, which splits PRO codes from regular ones and asks for confirmation while a
 * tunnel is up. It then hands off to loadCountryVpns or loadCountryVpnsNoFallback. VPN state
 * updates and resumes refresh the adapter, and hideProgress clears the highlighted row once
 * loading ends.
 */
package com.lorredor.vpnfastconnect;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorredor.vpnfastconnect.adapter.CountryAdapter;
import com.lorredor.vpnfastconnect.base.BaseActivity;
import com.lorredor.vpnfastconnect.ui.ConnectionUtils;
import com.lorredor.vpnfastconnect.ui.Logger;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.blinkt.openvpn.core.ICSOpenVPNApplication;
import de.blinkt.openvpn.core.VpnStatus;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.IOpenVPNServiceInternal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class ListVPNActivity extends BaseActivity implements CountryAdapter.CountrySelectedListener, RewardedVideoAdListener {
    /**
     * This list is static, so the last list set by any instance outlives the activity and is what
     * onResume shows next time. setCountries replaces this reference with the list it is given.
     */
    public static List<Pair<String, String>> countries = new ArrayList<>(Arrays.asList(
            new Pair<>("JP", "Japan"),
            new Pair<>("KR", "Korea Republic of"),
            new Pair<>("US", "United States"),
            new Pair<>("DE", "Germany"),
            new Pair<>("GB", "United Kingdom"),
            new Pair<>("PL", "Poland"),
            new Pair<>("SG", "Singapore"),
            new Pair<>("FR", "France")
    ));

    public static long lastRefreshTime = 0;

    private RecyclerView countryRecyclerView;
    private CountryAdapter adapter;
    /**
     * The fetcher callback reads the activity through this weak handle, so a late result neither
     * keeps a destroyed activity alive nor updates it after onDestroy clears the reference.
     */
    private WeakReference<ListVPNActivity> activityRef;

    /**
     * Picks a VIP country and connects to it. When there is no network it stops after
     * showNoConnectionDialog.
     */
    private void connectRandomVipCountry() {
        boolean online = isNetworkAvailable();

        if (!online) {
            showNoConnectionDialog();
            return;
        }

        showDialog(R.string.getting_fastest_server);

        Logger.logDebug("getListDataOfRandomCountryVip", "From server");

        Random rand = new Random();
        // The VIP list must hold at least one code, because nextInt(0) throws
        // IllegalArgumentException.
        int vipCountrySize = ICSOpenVPNApplication
                .config
                .getAndroid()
                .getListVipCountry()
                .size();

        int randomNum = rand.nextInt(vipCountrySize);
        // The clock is mixed into the random pick, and both terms are non-negative, so the
        // remainder stays in range. For example, size 4, randomNum 2 and time 1001 give 1003 % 4 =
        // 3.
        int indexOfVipCountry = (int) ((System.currentTimeMillis() + randomNum) % vipCountrySize);

        String code = ICSOpenVPNApplication.config.getAndroid().getListVipCountry().get(indexOfVipCountry);
        // When no display name is known, the code itself becomes the label passed to
        // loadCountryVpns.
        String name = ConnectionUtils.fetcher.getCountryNames().get(code);
        if (TextUtils.isEmpty(name)) {
            name = code;
        }

        loadCountryVpns(new Pair<>(code, name));
    }

    private void showVipUpgradeDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.vip)
                .setMessage(R.string.vip_description)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    Intent intent = new Intent(ListVPNActivity.this, UpgradePlanActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.no, (dialog, which) -> dialog.dismiss())
                .show();
    }


    @Override
    public void onCountrySelected(Pair<String, String> country, Boolean vip) {
        // Codes starting with "PRO" are VIP entries. Only holders of plan02 or plan03 get
        // connectRandomVipCountry. Others see the upgrade prompt.
        if (country.first != null && country.first.startsWith("PRO")) {
            // While connected, the user must confirm before switching.
            if (VpnStatus.isConnected()) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ListVPNActivity.this);
                dialogBuilder.setTitle(R.string.confirm)
                        .setMessage(String.format(getString(R.string.confirm_description_connect_other), country.second))
                        .setPositiveButton(R.string.yes, (dialog, which) -> {
                            // The plan check runs when Yes is tapped, not when the dialog opens.
                            if (hasPlan02 || hasPlan03) {
                                connectRandomVipCountry();
                            } else {
                                showVipUpgradeDialog();
                            }

                        })
                        .setNegativeButton(R.string.no, (dialog, which) -> {

                        })
                        .setCancelable(true)
                        .show();
            } else {
                if (hasPlan02 || hasPlan03) {
                    connectRandomVipCountry();
                } else {
                    showVipUpgradeDialog();
                }
            }
        } else {
            // With no tunnel up, a connect goes straight ahead if the network is up. Otherwise the
            // user confirms, and the current tunnel is stopped first through vpnManager.
            if (!VpnStatus.isConnected()) {
                boolean online = isNetworkAvailable();

                if (online) {
                    adapter.setSelectedCountry(country.first);
                    loadCountryVpnsNoFallback(country);

                    // The choice is logged as a countryVPN analytics event, with the code and name
                    // as parameters.
                    Bundle bundle = new Bundle();
                    bundle.putString("code", country.first);
                    bundle.putString("name", country.second);

                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
                    mFirebaseAnalytics.logEvent("countryVPN", bundle);
                } else {
                    showNoConnectionDialog();
                }
            } else {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle(getString(R.string.confirm))
                        .setMessage(String.format(getString(R.string.confirm_description_connect_other), country.second))
                        .setNegativeButton(R.string.no, (dialog, which) -> {

                        })
                        .setPositiveButton(R.string.yes, (dialog, which) -> {
                            // The manager is copied to a local so the null check and stopVPN use
                            // the same reference. A RemoteException from the service call is only
                            // printed, and the switch goes ahead anyway.
                            IOpenVPNServiceInternal manager = vpnManager;
                            if (manager != null) {
                                try {
                                    manager.stopVPN(true);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }

                            // The selection is marked before loadCountryVpnsNoFallback so the list
                            // highlights the row during the attempt.
                            adapter.setSelectedCountry(country.first);
                            loadCountryVpnsNoFallback(country);

                            Bundle bundle = new Bundle();
                            bundle.putString("code", country.first);
                            bundle.putString("name", country.second);

                            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(ListVPNActivity.this);
                            mFirebaseAnalytics.logEvent("countryVPN", bundle);
                        })
                        .setCancelable(true)
                        .show();
            }
        }
    }

    @Override
    public void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level) {
        super.updateState(state, logmessage, localizedResId, level);

        // isDestroyed exists only from API 17, so older devices skip this guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) {
                return;
            }
        }
        // runOnUiThread makes the refresh run on the main thread whichever thread delivered the
        // state. The null check covers updates that arrive before any country list is set.
        runOnUiThread(() -> {
            if (adapter != null)
                adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void updatePurchases(List<com.android.billingclient.api.Purchase> purchases, boolean firstQuery) {
        super.updatePurchases(purchases, firstQuery);
    }

    public void setCountries(List<Pair<String, String>> list) {
        // This assigns the static field. The first call creates the adapter and attaches it to the
        // RecyclerView; later calls swap the data into the existing adapter.
        this.countries = list;
        if (this.adapter == null) {
            this.adapter = new CountryAdapter(list, this);
            this.countryRecyclerView.setAdapter(this.adapter);
        } else {
            this.adapter.setCountries(list);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideProgress() {
        // Clears the row highlighted in onCountrySelected before the base hides the progress UI.
        // The adapter must already exist here.
        this.adapter.setSelectedCountry("");
        super.hideProgress();
    }

    @Override
    protected boolean shouldShowAds() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The reference is created before the fetch below so the callback can check whether the
        // activity is still alive.
        activityRef = new WeakReference<>(this);

        setContentView(R.layout.activity_list_vpn);

        findViewById(R.id.backBtn).setOnClickListener(view -> finish());

        countryRecyclerView = findViewById(R.id.recyclerView);
        adContainer = findViewById(R.id.ad_parent);

        countryRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Whenever the asynchronous result arrives, setCountries replaces the list shown at that
        // time.
        ConnectionUtils.fetcher.getCountries(list -> {
            if (activityRef.get() == null) {
                return null;
            }
            // The cast through raw List skips the generic check. The elements are then used as
            // Pair<String, String>, with first as the code and second as the name.
            activityRef.get().setCountries((List<Pair<String, String>>) (List) list);
            return null;
        });
    }

    @Override
    protected void onDestroy() {
        // Clearing the reference and cancelling pending fetches keep a late callback from touching
        // this destroyed activity.
        activityRef.clear();

        ConnectionUtils.fetcher.cancelAll();

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume this creates the adapter from the static list, so rows appear even
        // if the fetch has not returned yet. Later resumes re-set the same list.
        setCountries(countries);

        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onRewarded(RewardItem item) {
        // A completed reward grants one random VIP connection, the same path a plan holder takes
        // from a PRO row.
        connectRandomVipCountry();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // i is the failure code handed in by the ad listener, and it is only logged.
        Logger.logDebug("onRewardedVideoAdFailedToLoad", "Failed " + i);
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

}
