/*
 * Holds one process-wide checker, reached through Companion.getInstance, that fetches remote
 * config values and hands the outcome to VersionCheckListener on the calling activity. The static
 * helpers take the checker as an argument and serve that listener: reading the config, comparing
 * dotted version strings and opening the app's store page.
 */
package com.lorredor.vpnfastconnect.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Fetches the store version from the remote config; VersionCheckListener offers the update.
 */
public final class AppVersionChecker {
    public static final Companion Companion = new Companion();
    static final Keys keys = new Keys();
    /**
     * Created when the class loads, so every caller of getInstance shares this one object and its
     * remote config instance.
     */
    private static final AppVersionChecker INSTANCE = new AppVersionChecker();

    private final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

    public static final class Companion {

        public final AppVersionChecker getInstance() {
            return AppVersionChecker.INSTANCE;
        }

        private Companion() {
        }
    }

    static final class Keys {

        public final String getStoreVersionKey() {
            return "store_version";
        }
    }

    public final void checkForUpdate(AppCompatActivity activity) {
        // Passing the activity ties the listener to that activity's lifecycle, so the callback is
        // dropped once the activity stops.
        this.remoteConfig.fetch().addOnCompleteListener(activity, new VersionCheckListener(this, activity));
    }

    static final FirebaseRemoteConfig getRemoteConfig(AppVersionChecker checker) {
        return checker.remoteConfig;
    }

    // Compares dotted numbers part by part; positive when first is newer
    static final int compareVersions(AppVersionChecker checker, String first, String second) {
        String[] firstParts = first.split("\\.");
        String[] secondParts = second.split("\\.");
        // The loop runs to the longer length. For example, "1.10" against "1.9" ties on 1, then
        // gives 10 − 9 = 1, so the first is newer. "2.0" against "2" returns 0 because the missing
        // part counts as 0.
        for (int i = 0; i < Math.max(firstParts.length, secondParts.length); i++) {
            int diff = versionPart(firstParts, i) - versionPart(secondParts, i);
            if (diff != 0) {
                // Returns the raw difference of the first unequal part, so callers should rely
                // only on its sign.
                return diff;
            }
        }
        return 0;
    }

    // A missing, empty or non-numeric part counts as 0
    private static int versionPart(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        try {
            // trim lets a part such as " 3" parse. A part that still fails to parse compares as 0,
            // for example "1.beta" equals "1.0".
            return Integer.parseInt(parts[index].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static final void openStoreLink(AppVersionChecker checker, AppCompatActivity activity) {
        AppUtils.openInMarket(activity, activity.getPackageName());
    }
}
