/*
 * Settings screen that routes each button to an action: leaving, rating, sharing, help, policy,
 * feedback email, an IP lookup page or the per-app VPN settings. ButterKnife.bind fills versionTv
 * and sends each button's click to onViewClicked. bind must run after setContentView so the views
 * exist. getShareText builds the share text for one or both store links.
 */
package com.lorredor.vpnfastconnect;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.lorredor.vpnfastconnect.activity.PolicyActivity;

public class SettingActivity extends AppCompatActivity {
    /**
     * This flag is true between onResume and onPause.
     */
    boolean resumed;
    TextView versionTv;

    /**
     * type 1 gives the Android store line, type 2 the iOS store line, and any other value gives
     * both, separated by a blank line.
     */
    String getShareText(int type) {
        if (type == 1) {
            return "VPNFastConnect in Google Play:\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
        }
        if (type == 2) {
            return "VPNFastConnect in Apple store:\n" + "https://itunes.apple.com/vn/app/secure-vpn-and-fast-connect/idAPP_STORE_ID?mt=8";
        }
        return "VPNFastConnect in Google Play:\n" + "https://play.google.com/store/apps/details?id=" + getPackageName()
                + "\n\nVPNFastConnect in Apple store:\n" + "https://itunes.apple.com/vn/app/secure-vpn-and-fast-connect/idAPP_STORE_ID?mt=8";
    }

    void shareApp(String text) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.setType("text/plain");
        // Wrapping the intent in a chooser titled Share makes the user pick the target app each
        // time.
        Intent shareIntent = Intent.createChooser(intent, "Share");
        startActivity(shareIntent);
    }

    private void openStoreRating() {
        // The market: scheme is opened by whichever installed app handles it. If none does,
        // startActivity throws ActivityNotFoundException, and a toast is shown instead of a crash.
        String str = "market://details?id=" + getPackageName();
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(SettingActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        ButterKnife.bind(this);
        // The version label is a fixed string, not read from the package.
        versionTv.setText("3.5.7");
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    public void onViewClicked(View view) {
        Intent intent;
        // Cases that finish their work themselves return. Cases that break must assign intent,
        // which is started below. The default returns, so an unknown id never reaches
        // startActivity.
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                return;

            case R.id.ratingAppBtn:
                openStoreRating();
                return;

            case R.id.shareAppBtn:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.share);
                builder.setMessage(R.string.share_description);
                builder.setPositiveButton(R.string.android, new ShareAndroidClickListener(this));
                builder.setNegativeButton(R.string.ios, new ShareIosClickListener(this));
                builder.setNeutralButton(R.string.both, new ShareBothClickListener(this));
                builder.show();
                return;

            case R.id.faqBtn:
                intent = new Intent(this, FAQActivity.class);
                break;

            case R.id.btnPolicy:
                intent = new Intent(this, PolicyActivity.class);
                break;

            case R.id.feedbackAppBtn:
                String to = "support@mail.example";
                String subject = "About your application";
                String message = "";
                // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps. The
                // recipient goes in EXTRA_EMAIL as a one-element array.
                Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                email.putExtra(Intent.EXTRA_SUBJECT, subject);
                email.putExtra(Intent.EXTRA_TEXT, message);
                intent = Intent.createChooser(email, "Send Email");
                break;

            case R.id.findIPBtn:
                intent = new Intent("android.intent.action.VIEW", Uri.parse("https://whatismyip.li/"));
                break;

            case R.id.btnSettingAllowApp:
                intent = new Intent(this, DisallowAppActivity.class);
                break;

            default:
                return;
        }
        startActivity(intent);
    }
}
