/*
 * Runs a VPN connection screen. It takes a country and host from the launching intent or from the
 * head of the shared server list, resolves an OpenVPN profile, asks for the system VPN permission
 * and any missing credentials, and then starts the service. Progress comes back through the
 * VpnStatus state and byte-count callbacks, which are registered in onResume and removed in
 * onPause and drive the status text, spinner and speed labels. A pending attempt is marked by
 * waitingForConnect and guarded by a 10-second timer on retryHandler; a failing state or the timer
 * firing removes the current host from the shared list and tries the next one. When the list runs
 * dry, the screen either jumps to a random other country (if the intent asked for random) or shows
 * the unavailable dialog, and request codes 70 and 125 carry the permission flow and the
 * disconnect screen's result.
 */
package com.lorredor.vpnfastconnect;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.util.Pair;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.lorredor.vpnfastconnect.adapter.InstalledAppAdapter;
import com.lorredor.vpnfastconnect.base.BaseActivity;
import com.lorredor.vpnfastconnect.base.Constants;
import com.lorredor.vpnfastconnect.ads.AppPackage;
import com.lorredor.vpnfastconnect.database.AppDatabaseHolder;
import com.lorredor.vpnfastconnect.database.VPNObject;
import com.lorredor.vpnfastconnect.ui.AppUtils;
import com.lorredor.vpnfastconnect.ui.ConnectionUtils;
import com.lorredor.vpnfastconnect.ui.EventLogger;
import com.lorredor.vpnfastconnect.ui.Logger;
import com.lorredor.vpnfastconnect.ui.VpnPrefs;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.activities.DisconnectVPN;
import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.ICSOpenVPNApplication;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VPNLaunchHelper;
import de.blinkt.openvpn.core.Preferences;
import de.blinkt.openvpn.core.VpnStatus;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Random;

/**
 * Screen that drives one chain of connection attempts at a time. The seek-bar and radio-group
 * callbacks it implements have empty bodies, so only the two VpnStatus listener roles carry
 * behavior.
 */
public class LaunchVPNActivity extends BaseActivity implements VpnStatus.ByteCountListener, SeekBar.OnSeekBarChangeListener, RadioGroup.OnCheckedChangeListener, VpnStatus.StateListener {




    private RecyclerView serverList;

    private TextView titleText;
    private TextView statusText;
    private TextView uploadSpeedText;
    private TextView downloadSpeedText;
    private TextView actionButton;

    AppCompatImageView ivCountryFlag;

    private ObjectAnimator dashAnimator;
    private ImageView dashImage;

    /**
     * Incremented once for each connectProfile call that gets past its guards; it is public and is
     * not reset anywhere in this class.
     */
    public int connectCount = 0;

    /**
     * Profile being launched. It is set by connectProfile or handleIntent and read by
     * startVpnConnection, the credential dialog and the permission result handler, so it must be
     * non-null before any of those run.
     */
    private VpnProfile profile;
    /**
     * Host of the server currently being tried; connectNextServer matches on it to drop the failed
     * entry from the shared list.
     */
    private String hostName;
    private String countryCode;
    private String countryName;

    /**
     * When the launching intent sets must_disconnect, onCreate skips reading the country and
     * starting any connection.
     */
    boolean mustDisconnect = false;

    private String username;
    private String password;


    /**
     * Set from the showNoLogWindow extra in handleIntent; when true, the log-window step after
     * permission is skipped.
     */
    private boolean noLogWindow = false;

    /**
     * Becomes true after any su command exits with status 0 and stays true for this activity's
     * life; startVpnConnection uses it to skip the chown command.
     */
    private boolean suGranted = false;

    /**
     * Read from the random extra. When true and every server of a country has failed,
     * connectNextServer switches to another country instead of giving up.
     */
    private boolean randomServer = false;




    /**
     * Opens this app's own store listing through a market: URI; if no app can handle it, a toast
     * is shown instead of crashing.
     */
    private void openMarketPage() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Holds at most the one pending statusRunnable timeout, because every post is preceded by
     * removeCallbacksAndMessages(null); each path that ends an attempt clears it the same way.
     */
    private Handler retryHandler = new Handler();
    /**
     * Time an attempt may stay pending after LEVEL_START before statusRunnable treats it as
     * failed: 10000 ms, that is 10 seconds.
     */
    private int retryDelayMs = 10000;


    /**
     * Weak handle checked by delayed callbacks and dialogs. onDestroy clears it, so work that
     * fires afterwards returns instead of touching a dead activity; onCreate and onResume reset it
     * to this.
     */
    private WeakReference<LaunchVPNActivity> activityRef = new WeakReference<>(this);

    private boolean connected = false;

    /**
     * True from LEVEL_START until the attempt connects, fails or times out. It gates the failure
     * branch of updateState, so stray failure states outside an attempt are ignored, and
     * connectProfile refuses a new profile while it is set.
     */
    private boolean waitingForConnect = false;
    /**
     * Timeout task posted 10 seconds after LEVEL_START. If the activity is gone, it only stops a
     * still-connecting VPN; if the VPN connected in time, it does nothing; otherwise it ends the
     * attempt and moves to the next server on the UI thread.
     */
    private Runnable statusRunnable = () -> {
        Logger.logDebug("Runable run", "" + System.currentTimeMillis());
        if (activityRef.get() == null) {
            if (VpnStatus.isConnecting()) {
                try {
                    if (vpnManager != null) {
                        vpnManager.stopVPN(true);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        // Disconnect current VPN and connect another VPN
        if (VpnStatus.isConnected()) {
            return;
        }
        // Cleared before moving on, so failure states reported while the next server is prepared
        // are ignored by updateState until a new LEVEL_START sets it again.
        waitingForConnect = false;
        runOnUiThread(() -> {
            activityRef.get().connectNextServer();
        });
    };

    /**
     * Drops the host just tried from the shared server list and connects to the new head, so each
     * failure walks one step down the list. Example: with hosts [A, B, C] and hostName A, the list
     * becomes [B, C] and B is tried; if B also fails, C is next, and after C the list is empty.
     */
    private void connectNextServer() {
        // If list vpn is not empty
        if (!ICSOpenVPNApplication.instance.vpnList.isEmpty()) {
            // removeIf exists only on API 24 and up; older versions rebuild the list through
            // AppUtils.filterNot with the same host test and reassign the shared field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ICSOpenVPNApplication.instance.vpnList.removeIf(vpn -> vpn.getHostName().equals(activityRef.get().hostName));
            } else {
                ICSOpenVPNApplication.instance.vpnList = AppUtils.filterNot(ICSOpenVPNApplication.instance.vpnList, vpn -> vpn.getHostName().equals(activityRef.get().hostName));
            }
        }

        // Nothing is left to try for this country, so the attempt is logged as failed and any
        // running VPN is stopped.
        if (ICSOpenVPNApplication.instance.vpnList.isEmpty()) {
            EventLogger.logEvent("Can_not_connect_country", "Can_not_connect_country", "Cannot_connect_" + countryCode);
            try {
                if (vpnManager != null) {
                    vpnManager.stopVPN(true);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            if (randomServer) {
                Random rand = new Random();
                int index;
                // Picks a country whose code differs from the current one. The index is (current
                // time in ms plus a random number below the size) modulo the size; for example,
                // with five countries, a time of 1000 and a random 3, the index is 1003 % 5 = 3.
                // The loop repeats until the code at that index differs.
                do {
                    int randomIndex = rand.nextInt(Constants.countryList.size());
                    index = (int) ((System.currentTimeMillis() + randomIndex) % Constants.countryList.size());
                } while (countryCode.equals(Constants.countryList.get(index).first));
                Pair<String, String> pair = Constants.countryList.get(index);
                titleText.setText(pair.second);
                countryCode = pair.first;

                // Title and country code are updated first, so the next search and any later
                // failure refer to the new country. That country's servers are then loaded by
                // loadCountryVpnsWithFallback, and this method returns without touching the idle
                // UI.
                loadCountryVpnsWithFallback(pair, true);
                return;
            }

            // Not random: the screen goes back to idle and the user is told this country has no
            // working server.
            showDisconnectedState();
            showVpnUnavailableDialog(countryName);
            return;
        }

        // The header is refreshed from the new head before the attempt, so the title and flag
        // match the server being tried.
        VPNObject vpnObject = ICSOpenVPNApplication.instance.vpnList.get(0);
        hostName = vpnObject.getHostName();
        countryCode = vpnObject.getCountryShort();
        countryName = vpnObject.getCountryLong();
        updateCountryView();

        showProgress("Loading other VPN...");
        connectToVpn(new Pair<String, String>(countryCode, countryName), vpnObject);
    }

    /**
     * Idle screen: stops the spinner animation, shows the button as GO, and stores an empty last
     * IP.
     */
    private void showDisconnectedState() {
        statusText.setText(getString(R.string.notifcation_title_notconnect));
        dashAnimator.cancel();
        dashImage.setVisibility(View.VISIBLE);
        actionButton.setText("GO");
        VpnPrefs.saveLastIp(LaunchVPNActivity.this, "");
    }

    private void updateCountryView() {
        if (TextUtils.isEmpty(countryName)) {
            countryName = "VPN Connecting";
        }
        titleText.setText(countryName);

        if (TextUtils.isEmpty(countryCode)) {
            ivCountryFlag.setImageResource(R.mipmap.ic_launcher);
        } else {
            Glide.with(this).load(String.format(Locale.ENGLISH, "file:///android_asset/flags/%s.png", countryCode.toLowerCase())).into(ivCountryFlag);
        }
    }

    /**
     * Dismiss listener that closes the activity; showConfigError calls it only on API 22 and up.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setFinishOnDismiss(AlertDialog.Builder builder) {
        builder.setOnDismissListener(dialog -> finish());
    }

    /**
     * Asks for the credentials the profile still needs. pwId is the string resource returned by
     * needUserPWInput: for R.string.password, a username and password form prefilled from the
     * profile is shown, and otherwise a single masked box. OK writes the values into the profile
     * and re-enters the result handler with code 70, which checks again and starts the VPN once
     * nothing is missing; Cancel marks the state cancelled and closes the screen.
     */
    private void promptCredentials(int pwId) {
        final EditText mPWBox = new EditText(this);
        mPWBox.setSingleLine();
        mPWBox.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mPWBox.setTransformationMethod(new PasswordTransformationMethod());

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.pw_request_dialog_title, getString(pwId)));
        alert.setMessage(getString(R.string.pw_request_dialog_prompt, profile.mName));

        View pwForm = getLayoutInflater().inflate(R.layout.userpass, null, false);

        if (pwId == R.string.password) {
            ((EditText) pwForm.findViewById(R.id.username)).setText(profile.mUsername);
            ((EditText) pwForm.findViewById(R.id.password)).setText(profile.mPassword);
            ((CheckBox) pwForm.findViewById(R.id.save_password)).setChecked(!TextUtils.isEmpty(profile.mPassword));
            ((CheckBox) pwForm.findViewById(R.id.show_password)).setOnCheckedChangeListener((compoundButton, b) -> {
                (((EditText) pwForm.findViewById(R.id.password))).setInputType(InputType.TYPE_CLASS_TEXT |
                        (b ? (InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) :
                                InputType.TYPE_TEXT_VARIATION_PASSWORD));
            });
            alert.setView(pwForm);
        } else {
            alert.setView(mPWBox);
        }

        alert.setNegativeButton(android.R.string.cancel, (dialog, whichButton) -> {
            VpnStatus.updateStateString("USER_VPN_PASSWORD_CANCELLED", "", R.string.state_user_vpn_password_cancelled, ConnectionStatus.LEVEL_NOTCONNECTED);
            finish();
        });
        alert.setPositiveButton(android.R.string.ok, (dialog, whichButton) -> {
            if (pwId == R.string.password) {
                profile.mUsername = ((EditText) pwForm.findViewById(R.id.username)).getText().toString();
                profile.mPassword = ((EditText) pwForm.findViewById(R.id.password)).getText().toString();
            } else {
                profile.mPassword = mPWBox.getText().toString();
            }
            onActivityResult(70, Activity.RESULT_OK, null);
        });

        AlertDialog dialog = alert.create();

        dialog.show();

    }

    /**
     * Runs one shell command through su -c and blocks the calling thread until it exits; only exit
     * status 0 sets suGranted. Start or wait failures are written to the VPN log and leave
     * suGranted unchanged.
     */
    private void runRootCommand(String command) {
        Process suProcess;

        try {
            suProcess = new ProcessBuilder("su", "-c", command)
                    .start();

            int suExit = suProcess.waitFor();
            if (suExit == 0)
                suGranted = true;
        } catch (InterruptedException | IOException e) {
            VpnStatus.logException("SU command", e);
        }
    }

    /**
     * Prepares the chosen profile and gets VPN permission. The profile's host name is copied to
     * hostName and VpnStatus, then replaced with unknown in the profile itself before checkProfile
     * runs. A profile error opens the config dialog, which finishes the activity.
     * VpnService.prepare returns an intent only when the user still has to consent; that intent is
     * started with code 70, and a null result goes straight to the same handler as an accepted
     * request.
     */
    void startVpnConnection() {
        VpnStatus.setCountryCode(countryCode);
        VpnStatus.setProfileName(profile.getName());
        hostName = profile.mHostName;
        profile.mHostName = "unknown";
        VpnStatus.setHostName(hostName);

        int failure = profile.checkProfile(this);
        if (failure != R.string.no_error_found) {
            showConfigError(failure);
            return;
        }

        try {
            Intent intent = VpnService.prepare(LaunchVPNActivity.this);

            // Check if we want to fix /dev/tun
            SharedPreferences prefs = Preferences.getDefaultSharedPreferences(LaunchVPNActivity.this);
            boolean usecm9fix = prefs.getBoolean("useCM9Fix", false);
            boolean loadTunModule = prefs.getBoolean("loadTunModule", false);

            // Optional root steps from preferences. Loading the tun module runs first, so if it
            // succeeds, suGranted is already true and the chown step below is skipped.
            if (loadTunModule)
                runRootCommand("insmod /system/lib/modules/tun.ko");

            if (usecm9fix && !suGranted)
                runRootCommand("chown system /dev/tun");


            if (intent != null) {
                VpnStatus.updateStateString("USER_VPN_PERMISSION", "", R.string.state_user_vpn_permission, ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT);
                // Start the query
                try {
                    // The consent screen's answer arrives in onActivityResult with code 70; if no
                    // such screen exists, an error is logged and the flow stops here.
                    startActivityForResult(intent, 70);
                } catch (ActivityNotFoundException ane) {
                    VpnStatus.logError(R.string.no_vpn_support_image);
                }
            } else {
                onActivityResult(70, Activity.RESULT_OK, null);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            // A null pointer thrown while preparing is printed, and the flow continues as though
            // permission was granted.
            onActivityResult(70, Activity.RESULT_OK, null);
        }
    }

    /**
     * Dialog shown on back while not connected. Button listeners are attached in the show listener
     * because getButton returns null before the dialog is shown. The button held as neutralButton
     * is the negative one and only dismisses. The neutral OK button clears waitingForConnect,
     * stops the VPN and leaves through super.onBackPressed, which skips this class's override so
     * the dialog does not reopen.
     */
    public void confirmStopConnecting() {
        if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
            return;
        }

        if (activityRef.get() == null) {
            return;
        }

        runOnUiThread(() -> {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setTitle(null);
            builder.setMessage("Do you want to stop connecting?");
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.setNeutralButton(android.R.string.ok, null);
            android.app.AlertDialog dialog = builder.create();
            dialog.setOnShowListener(dialogInterface -> {
                Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                if (neutralButton != null) {
                    neutralButton.setOnClickListener(view -> {
                        dialogInterface.dismiss();
                    });
                }

                Button exitButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                if (exitButton != null) {
                    exitButton.setOnClickListener(view -> {
                        dialogInterface.dismiss();
                        waitingForConnect = false;
                        if (vpnManager != null) {
                            try {
                                vpnManager.stopVPN(false);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }

                        super.onBackPressed();
                    });
                }

            });

            // Any exception from show() is caught and dropped, so a failed show does not crash the
            // screen.
            try {
                dialog.show();
            } catch (Exception ignored) {

            }
        });
    }

    void showLogWindow() {
    }

    /**
     * Asks for a store rating unless VpnPrefs already records one. Never marks it rated without
     * opening the store; Cancel only dismisses, so the prompt can appear on a later call; OK marks
     * it rated and opens the store page.
     */
    public void showRatingDialog() {
        if (activityRef.get() == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
            return;
        }

        if (VpnPrefs.isRated(this)) return;

        runOnUiThread(() -> {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setTitle("Rate our App");
            builder.setMessage("If you love our App, please take a moment to rate it. It won't take more than a minute. Thank for your support!");
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.setNeutralButton(android.R.string.ok, null);
            builder.setPositiveButton("Never", null);
            android.app.AlertDialog dialog = builder.create();
            dialog.setOnShowListener(dialogInterface -> {
                Button rateButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                if (rateButton != null) {
                    rateButton.setOnClickListener(view -> {
                        VpnPrefs.markRated(LaunchVPNActivity.this);
                        dialogInterface.dismiss();
                    });
                }

                Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                if (neutralButton != null) {
                    neutralButton.setOnClickListener(view -> {
                        dialogInterface.dismiss();
                    });
                }

                Button exitButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                if (exitButton != null) {
                    exitButton.setOnClickListener(view -> {
                        VpnPrefs.markRated(LaunchVPNActivity.this);
                        openMarketPage();
                        dialogInterface.dismiss();
                    });
                }

            });

            try {
                dialog.show();
            } catch (Exception ignored) {

            }
        });
    }

    /**
     * Shows the profile error for the given string id; OK, cancel and, on API 22 and up, any
     * dismissal all finish the activity.
     */
    void showConfigError(int msgid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.config_error_found);
        builder.setMessage(msgid);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> finish());
        builder.setOnCancelListener(dialogInterface -> finish());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
            setFinishOnDismiss(builder);


        builder.show();
    }

    /**
     * For each direction, builds text with the rate on the first line and the total on the second,
     * because %2$s places the second argument first. The rate is half the difference since the
     * previous update, and views are touched only on the UI thread.
     */
    @Override
    public void updateByteCount(long in, long out, long diffIn, long diffOut) {
        Resources res = getResources();
        String speedIn = String.format("%2$s\n%1$s", OpenVPNService.humanReadableByteCount(in, false, res),
                OpenVPNService.humanReadableByteCount(diffIn / 2, true, res));
        String speedOut = String.format("%2$s\n%1$s", OpenVPNService.humanReadableByteCount(out, false, res),
                OpenVPNService.humanReadableByteCount(diffOut / 2, true, res));

        runOnUiThread(() -> {
            downloadSpeedText.setText(speedIn);
            uploadSpeedText.setText(speedOut);
        });


    }


    /**
     * Opens the server list screen without finishing this one.
     */
    public void selectCountry() {
        startActivity(new Intent(this, ListVPNActivity.class));
    }


    @Override
    protected boolean shouldShowAds() {
        return true;
    }


    /**
     * Request 70 continues the connect flow after the permission dialog, directly from
     * startVpnConnection, or after credentials were entered. A nonzero needUserPWInput result is
     * the string id of the missing credential and opens the prompt. Otherwise, the profile is
     * moved up in the recently used list, its allowed-apps set is rebuilt from the package names
     * stored in the database, and OpenVPN is started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 70) {
            if (resultCode == Activity.RESULT_OK) {
                int needpw = profile.needUserPWInput(username, password);
                if (needpw != 0) {
                    VpnStatus.updateStateString("USER_VPN_PASSWORD", "", R.string.state_user_vpn_password, ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT);
                    promptCredentials(needpw);
                } else {
                    SharedPreferences prefs = Preferences.getDefaultSharedPreferences(LaunchVPNActivity.this);
                    boolean showlogWindow = prefs.getBoolean("showlogwindow", true);
                    if (!noLogWindow && showlogWindow) {
                        showLogWindow();
                    }
                    ProfileManager.updateLRU(this, profile);
                    profile.mAllowedAppsVpn.clear();
                    for (AppPackage app : AppDatabaseHolder.getDatabase().vpnDao().getAppPackages()) {
                        profile.mAllowedAppsVpn.add(app.getPackageName());
                    }
                    VPNLaunchHelper.startOpenVpn(profile, getBaseContext());
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // The user refused VPN permission; on API 24 and up, an extra warning about
                // always-on VPN is also logged.
                VpnStatus.updateStateString("USER_VPN_PERMISSION_CANCELLED", "", R.string.state_user_vpn_permission_cancelled, ConnectionStatus.LEVEL_NOTCONNECTED);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    VpnStatus.logError(R.string.nought_alwayson_warning);
                }
            }
        } else if (requestCode == 125) {
            // The disconnect screen returned OK, so the pending timeout is cancelled and the
            // screen is reset to its idle look with an empty saved IP.
            if (resultCode == Activity.RESULT_OK) {
                if (retryHandler != null) {
                    retryHandler.removeCallbacks(statusRunnable);
                }
                connected = true;
                runOnUiThread(() -> {
                    dashAnimator.cancel();
                    dashImage.setVisibility(View.VISIBLE);
                    actionButton.setText("GO");
                });
                VpnPrefs.saveLastIp(LaunchVPNActivity.this, "");
            }
        }
    }



    /**
     * Only a connected VPN allows a plain back; in every other state, idle included, the
     * stop-connecting dialog is shown first.
     */
    @Override
    public void onBackPressed() {
        if (VpnStatus.isConnected()) {
            super.onBackPressed();
        } else {
            confirmStopConnecting();
        }
    }

    /**
     * Looks up the views, builds the spinner animator and wires the start button. While connected
     * or connecting, the button opens the disconnect screen with code 125. When disconnected, it
     * reloads the same country, unless this is a backup launch, which just closes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launchvpn);
        ButterKnife.bind(this);
        activityRef = new WeakReference<>(this);


        actionButton = findViewById(R.id.statusIv);
        serverList = findViewById(R.id.recyclerView);
        adContainer = findViewById(R.id.ad_parent);
        titleText = findViewById(R.id.titleTv);
        statusText = findViewById(R.id.statusTv);
        uploadSpeedText = findViewById(R.id.uploadSpeedTv);
        downloadSpeedText = findViewById(R.id.downloadSpeedTv);
        dashImage = findViewById(R.id.dash);
        dashAnimator = AppUtils.createRotationAnimator(dashImage);

        findViewById(R.id.backBtn).setOnClickListener(view -> finish());

        findViewById(R.id.startVpnBtn).setOnClickListener(view -> {
            if (VpnStatus.isConnected() || VpnStatus.isConnecting()) {
                startActivityForResult(new Intent(this, DisconnectVPN.class), 125);
            } else if (VpnStatus.isDisconnected()) {
                if (getIntent().getBooleanExtra("isBackup", false)) {
                    finish();
                } else {
                    loadCountryVpnsNoFallback(new Pair<String, String>(countryCode, countryName));
                }
            }
        });

        mustDisconnect = getIntent().getBooleanExtra("must_disconnect", false);

        if (!mustDisconnect) {
            countryName = getIntent().getStringExtra("title");
            countryCode = getIntent().getStringExtra("countryCode");
            hostName = getIntent().getStringExtra("hostName");

            // A non-empty shared server list overrides the intent extras, so the header shows the
            // server that will actually be tried first.
            if (!ICSOpenVPNApplication.instance.vpnList.isEmpty()) {
                VPNObject vpnObject = ICSOpenVPNApplication.instance.vpnList.get(0);
                countryName = vpnObject.getCountryLong();
                countryCode = vpnObject.getCountryShort();
                hostName = vpnObject.getHostName();
            }
            if (TextUtils.isEmpty(countryName)) {
                countryName = "VPN Connecting";
            }
            updateCountryView();


            // waitingForConnect is still false here, so this AUTH_FAILED update reaches the base
            // class and then returns at the waiting check without starting a retry.
            if (getIntent().getBooleanExtra("isBackup", false)) {
                updateState("AUTH_FAILED", "Authentication failed", R.string.state_auth_failed, ConnectionStatus.LEVEL_AUTH_FAILED);
            } else {
                handleIntent(getIntent());
            }
        }

        serverList.setLayoutManager(new GridLayoutManager(this, AppUtils.getColumnCount(serverList, 85)));

        // Promotion apps are filled in asynchronously; the callback drops the result if the weak
        // reference has been cleared by then.
        new PromotionAppsLoadTask(this, (apps) -> {
            if (activityRef.get() == null) {
                return null;
            }
            InstalledAppAdapter mAdapter = new InstalledAppAdapter(this, apps);
            activityRef.get().serverList.setAdapter(mAdapter);
            return null;
        }).execute();
    }

    /**
     * Ends this attempt chain: the shared server list is emptied, the weak reference cleared and
     * the timeout removed, so no callback moves on to another server. A VPN that is not connected
     * is stopped, while a connected one keeps running.
     */
    @Override
    protected void onDestroy() {
        VpnStatus.removeStateListener(this);
        ConnectionUtils.fetcher.cancelAll();
        ICSOpenVPNApplication.instance.vpnList.clear();
        activityRef.clear();

        if (retryHandler != null) {
            retryHandler.removeCallbacksAndMessages(null);
            Logger.logDebug("Runable Remove", "" + System.currentTimeMillis());
        }

        if (!VpnStatus.isConnected()) {
            if (vpnManager != null) {
                try {
                    vpnManager.stopVPN(false);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


        // A relaunch with new extras goes through the same profile lookup and start as onCreate.
        handleIntent(intent);
    }

    /**
     * Listeners are removed here and added back in onResume, so status and speed callbacks reach
     * the screen only while it is in the foreground.
     */
    @Override
    protected void onPause() {
        VpnStatus.removeStateListener(this);
        VpnStatus.removeByteCountListener(this);
        super.onPause();
    }



    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The reference is recreated on each resume, so callbacks see a live activity again.
        activityRef = new WeakReference<>(this);
        VpnStatus.addStateListener(this);
        VpnStatus.addByteCountListener(this);
        Intent intent = new Intent(this, OpenVPNService.class);
        intent.setAction("com.lorredor.vpnfastconnect.START_SERVICE");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }


    /**
     * Shows the connecting text, posted to the UI thread so any thread can call it.
     */
    public void onConnecting(String clearLog) {
        runOnUiThread(() -> statusText.setText(getString(R.string.state_connecting)));
    }

    /**
     * State machine for an attempt. LEVEL_START arms the timeout. No-reply, auth-failed, EXITING
     * and waiting-for-input states count as failure only while an attempt is pending and the state
     * name is not a transient one; then the timeout is cancelled, the failure is logged and the
     * next server is tried. All other levels update the UI: connected stops the timer and shows
     * STOP, not-connected either shows idle or tries the next server, and anything else shows the
     * spinner.
     */
    @Override
    public void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level) {
        super.updateState(state, logmessage, localizedResId, level);

        Logger.logDebug("Update state", state + " -- " + level.name());
        if (level == ConnectionStatus.LEVEL_START) {
            waitingForConnect = true;
            // Start count down
            if (retryHandler != null) {
                retryHandler.removeCallbacksAndMessages(null);
                // Any earlier timeout is dropped before posting, so each LEVEL_START restarts the
                // full 10 seconds.
                retryHandler.postDelayed(statusRunnable, retryDelayMs);
                Logger.logDebug("Runable Start", "" + System.currentTimeMillis());
            }
        }

        if (level == ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET || level == ConnectionStatus.LEVEL_AUTH_FAILED
                || (level == ConnectionStatus.LEVEL_NOTCONNECTED && "EXITING".equals(state))
                || level == ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT) {
            if (!waitingForConnect) {
                return;
            }

            runOnUiThread(() -> {
                if (activityRef.get() == null) {
                    return;
                }
                if (!dashAnimator.isRunning()) {
                    dashAnimator.start();
                }
                dashImage.setVisibility(View.VISIBLE);
                statusText.setText(R.string.state_connecting);
            });

            // These states occur during a normal start, so the attempt keeps waiting and the
            // timeout still decides. Example: WAIT while waiting only shows the spinner, but
            // AUTH_FAILED carries on below and switches server.
            if (state == null || state.toUpperCase().equals("NOPROCESS") || state.toUpperCase().equals("TCP_CONNECT")
                    || state.toUpperCase().equals("WAIT") || state.toUpperCase().equals("USER_VPN_PERMISSION")) {
                return;
            }

            // Connect failed
            if (retryHandler != null) {
                retryHandler.removeCallbacksAndMessages(null);
                Logger.logDebug("Runable Remove", "" + System.currentTimeMillis());
            }

            // Failure analytics use the country and host that startVpnConnection recorded in
            // VpnStatus, not this activity's fields.
            Bundle bundle = new Bundle();
            bundle.putString("code", VpnStatus.getCountryCode());
            bundle.putString("hostName", VpnStatus.getHostName());
            bundle.putString("status", "Failed");
            FirebaseAnalytics.getInstance(this).logEvent("connectCountryVPN", bundle);

            EventLogger.logEvent("Can_not_connect_country", "Can_not_connect_country", "Cannot_connect_" + countryCode);

            if (activityRef.get() == null) {
                return;
            }
            // Connect to another VPN
            waitingForConnect = false;
            Logger.logDebug("Update state", "OPEN_NEXT_VPN");
            // Moving on runs on the UI thread because connectNextServer updates views.
            runOnUiThread(() -> {
                activityRef.get().connectNextServer();
            });

            return;
        }

        runOnUiThread(() -> {
            if (activityRef.get() == null) {
                return;
            }
            VpnStatus.notifyStateChanged(this);
            if (level == ConnectionStatus.LEVEL_CONNECTED) {
                waitingForConnect = false;
                if (retryHandler != null) {
                    retryHandler.removeCallbacksAndMessages(null);
                    Logger.logDebug("Runable Remove", "" + System.currentTimeMillis());
                }

                connected = true;
                dashAnimator.cancel();
                dashImage.setVisibility(View.GONE);
                statusText.setText(getString(R.string.state_connected));
                actionButton.setText("STOP");

                // Success analytics are sent only when VpnStatus reports a non-empty connection
                // detail, which is also appended to the status text.
                String extraString = VpnStatus.getConnectionDetail();
                if (!TextUtils.isEmpty(extraString)) {
                    statusText.setText(String.format("%s - %s", getString(R.string.state_connected), extraString));
                    Bundle bundle = new Bundle();
                    bundle.putString("code", VpnStatus.getCountryCode());
                    bundle.putString("hostName", VpnStatus.getHostName());
                    bundle.putString("status", "Success");
                    FirebaseAnalytics.getInstance(this).logEvent("connectCountryVPN", bundle);
                    EventLogger.logEvent("Connected", "Connected_country", "Connected_" + countryCode);
                }

                // A config whose last-update value equals this fixed string is reloaded once a
                // connection succeeds.
                if ("2019-05-18 16:40:47".equals(ICSOpenVPNApplication.config.getLastUpdate())) {
                    reloadConfig();
                }
            } else if (level == ConnectionStatus.LEVEL_NOTCONNECTED) {
                // Outside an attempt, this is a normal disconnect and the idle screen is shown;
                // during an attempt, it counts as a failure and the next server is tried.
                if (!waitingForConnect) {
                    showDisconnectedState();
                    return;
                }
                if (retryHandler != null) {
                    retryHandler.removeCallbacksAndMessages(null);
                    Logger.logDebug("Runable Remove", "" + System.currentTimeMillis());
                }
                waitingForConnect = false;
                activityRef.get().connectNextServer();
            } else {
                if (!dashAnimator.isRunning()) {
                    dashAnimator.start();
                }
                dashImage.setVisibility(View.VISIBLE);
                statusText.setText(getString(R.string.state_connecting));
                actionButton.setText("STOP");

                // Any other level means the tunnel is still coming up, so the spinner runs and the
                // button offers STOP.
                connected = false;
            }
        });

    }


    /**
     * Ignored while a connect attempt is pending, or when already connected and a country code is
     * given. The manager is given the profile, then any running VPN is stopped before
     * the new start.
     */
    public void connectProfile(String countryName, VpnProfile vpnProfile, String requestedCountryCode) {
        if (VpnStatus.isConnected() && requestedCountryCode != null) {
            return;
        }
        if (waitingForConnect) {
            return;
        }

        getVpnManager().addProfile(vpnProfile);
        getVpnManager().saveProfile(this, vpnProfile);
        if (vpnManager != null) {
            try {
                vpnManager.stopVPN(true);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // profile must be assigned before startVpnConnection, which reads it and strips its host
        // name.
        profile = vpnProfile;
        connectCount++;
        startVpnConnection();
    }

    /**
     * Only ACTION_MAIN intents start anything; any other action leaves the profile untouched. The
     * random extra is read for every intent.
     */
    protected void handleIntent(Intent intent) {
        String requestedProfileName = null;
        String requestedProfileUUID = null;
        String action = intent.getAction();

        randomServer = intent.getBooleanExtra("random", false);


        VpnProfile tempProfile = null;
        if (Intent.ACTION_MAIN.equals(action)) {
            SharedPreferences prefs = Preferences.getDefaultSharedPreferences(LaunchVPNActivity.this);
            boolean clearLogConnect = prefs.getBoolean("clearlogconnect", true);

            if (clearLogConnect)
                VpnStatus.clearLog();

            requestedProfileUUID = intent.getStringExtra("com.lorredor.vpnfastconnect.shortcutProfileUUID");
            requestedProfileName = intent.getStringExtra("com.lorredor.vpnfastconnect.shortcutProfileName");

            noLogWindow = intent.getBooleanExtra("com.lorredor.vpnfastconnect.showNoLogWindow", false);

            // The profile is looked up by UUID first, then by name when a name was given and the
            // UUID found nothing.
            tempProfile = ProfileManager.get(this, requestedProfileUUID);

            if (requestedProfileName != null && tempProfile == null) {
                tempProfile = ProfileManager.getInstance(this).getProfileByName(requestedProfileName);
            }
            if (tempProfile == null) {
                VpnStatus.logError(R.string.shortcut_profile_notfound);
            } else {
                profile = tempProfile;
                // Already connected to this same country: instead of restarting at once, the start
                // waits one second and happens only if the VPN has dropped by then.
                if (VpnStatus.isConnected() && countryCode != null && countryCode.equals(VpnStatus.getCountryCode())) {
                    if (activityRef.get() != null && activityRef.get().statusText != null) {
                        activityRef.get().statusText.postDelayed(() -> {
                            if (!VpnStatus.isConnected() && activityRef.get() != null) {
                                activityRef.get().startVpnConnection();
                            }
                        }, 1000);
                    }
                } else {
                    startVpnConnection();
                }

            }
        }
    }

}
