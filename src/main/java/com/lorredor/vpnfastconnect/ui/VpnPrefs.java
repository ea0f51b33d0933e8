/*
 * Static helpers over app-private SharedPreferences. Most values live in the file named by
 * PREF_NAME, while the connection counter lives in its own file named by KEY_COUNT_CONNECTED.
 * Besides flags and simple values, the class keeps two JSON documents: a config document that
 * getConfigJson parses, substituting a built-in default when nothing is stored or the stored text
 * is malformed, and the server data under KEY_DATA_ALL that loadServerLists parses into the three
 * VpnCache lists. getApiUrl and isFanAdsNetwork read the application-wide config object instead,
 * and getApiUrl also updates the alternateUrls list held on the application instance, so its
 * result depends on earlier calls.
 */
package com.lorredor.vpnfastconnect.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorredor.vpnfastconnect.database.VPNObject;

import de.blinkt.openvpn.core.ICSOpenVPNApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VpnPrefs {
    /**
     * Name of the preferences file used by every preference method here except the two counter
     * methods; renaming it leaves values saved under the old name unread.
     */
    private static final String PREF_NAME = "VPN_PREF_NAME";
    /**
     * Holds the config JSON text written by saveConfig and parsed by getConfigJson.
     */
    private static final String KEY_CONFIG = "KEY_CONFIG";
    /**
     * Key for a long read by getLastUpdateTime, which returns 0 when no value is stored; no method
     * in this class writes it.
     */
    private static final String KEY_LATS_UPDATE_DATA_ALL = "KEY_LATS_UPDATE_DATA_ALL";
    /**
     * Public key of the raw server-list JSON; hasAllData only checks that the key exists, and
     * loadServerLists parses the text stored under it.
     */
    public static final String KEY_DATA_ALL = "KEY_DATA_ALL";
    private static final String KEY_LAST_IP = "KEY_LAST_IP";
    /**
     * Stored as false by markFirstLaunchDone; while the key is absent, isFirstLaunch reads it as
     * true.
     */
    private static final String KEY_FIRST_LAUNCH_APP = "IS_FIRST_LAUNCH";
    private static final String KEY_GUIDE_HOME_SHOWN = "isShowGuideHome";
    /**
     * The counter methods use this twice, as the name of their own preferences file and as the int
     * key inside it, so the counter is not in the PREF_NAME file.
     */
    public static final String KEY_COUNT_CONNECTED = "KEY_COUNT_CONNECTED";
    /**
     * Boolean flag set to true by markRated and read by isRated.
     */
    public static final String KEY_IS_RATED = "isRated";

    /**
     * True only when the android section of the application-wide config names "fan" as its ads
     * network; calling equals on the literal gives false rather than an exception when
     * getAdsNetwork returns null.
     */
    public static boolean isFanAdsNetwork(){
        return "fan".equals(ICSOpenVPNApplication.config.getAndroid().getAdsNetwork());
    }

    /**
     * Checks only that KEY_DATA_ALL exists in the PREF_NAME file; a stored value that is not valid
     * JSON still counts, and loadServerLists would then fail to parse it.
     */
    public static boolean hasAllData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.contains(KEY_DATA_ALL);
    }

    /**
     * Defaults to true, so with nothing stored this reads as a first launch until
     * markFirstLaunchDone stores false.
     */
    public static boolean isFirstLaunch(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_FIRST_LAUNCH_APP, true);
    }

    /**
     * Returns false until a true value is stored under isShowGuideHome.
     */
    public static boolean isGuideHomeShown(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_GUIDE_HOME_SHOWN, false);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * an isFirstLaunch call right after this already returns false.
     */
    public static void markFirstLaunchDone(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(KEY_FIRST_LAUNCH_APP, false).apply();
    }

    /**
     * Overwrites any earlier value; passing null removes the key, after which getLastIp returns
     * its default again.
     */
    public static void saveLastIp(Context context, String ip) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(KEY_LAST_IP, ip).apply();
    }

    /**
     * Returns an empty string when no address has been saved through saveLastIp.
     */
    public static String getLastIp(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_LAST_IP, "");
    }

    /**
     * Stores the text as given without parsing it; if it is not valid JSON, getConfigJson falls
     * back to its built-in document on the next read.
     */
    public static void saveConfig(Context context, String configJson) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(KEY_CONFIG, configJson).apply();
    }

    public static long getLastUpdateTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(KEY_LATS_UPDATE_DATA_ALL, 0L);
    }

    /**
     * Returns the config as a JSONObject in three tiers: first the stored KEY_CONFIG text if it
     * parses; otherwise, after printing the parse error, the built-in document below; and only if
     * that literal also fails to parse, an empty JSONObject. With nothing stored, the first tier
     * parses the same built-in text passed as the default, so callers get the same content whether
     * nothing was saved or the saved text was malformed.
     */
    public static JSONObject getConfigJson(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            // The long literal is only the default for getString, used when KEY_CONFIG is absent;
            // any stored value, even an empty or malformed one, replaces it and goes to the
            // parser.
            String jsonString = sharedPreferences.getString(KEY_CONFIG, "" +
                    "{\n" +
                    "\"lastUpdate\":\"2019-05-18 16:40:47\",\n" +
                    "\"promotion_app\":[\n" +
                    "{\n" +
                    "\"url_android\":\"\",\n" +
                    "\"name\":\"Pug and Corgi\",\n" +
                    "\"icon_url\":\"https://is3-ssl.mzstatic.com/image/thumb/Purple1/v4/22/54/5e/22545ea1-f79c-94df-04d6-8d67fbc5d925/pr_source.png/460x0w.jpg\",\n" +
                    "\"priority\":1,\n" +
                    "\"url_ios\":\"itms-apps://itunes.apple.com/us/app/apple-store/id993719007?mt=8\",\n" +
                    "\"icon_data\":\"\",\n" +
                    "\"desc\":\"Let\\u2019s meet our new friend, Barky \\u2013 The Pug! He loves to play in the backyard. He has a neighbour called Suzie, a female Corgi whom he had a crush.\"\n" +
                    "}\n" +
                    "],\n" +
                    "\"websiteDomain\":\"http://www.vpnsite.example\",\n" +
                    "\"ios\":{\n" +
                    "\"adsSystem\":{\n" +
                    "\"admob\":{\n" +
                    "\"IdBannerListVpnAds\":\"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                    "\"appId\":\"ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX\",\n" +
                    "\"IdBannerHomeAds\":\"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                    "\"IdFullScreenAds\":\"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                    "\"IdRewardAds\":\"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\"\n" +
                    "}\n" +
                    "},\n" +
                    "\"popupAdsWhenConnected\":true,\n" +
                    "\"numberRepeatPopup\":3,\n" +
                    "\"listBackupCountry\":[\n" +
                    "\"US\",\n" +
                    "\"CA\",\n" +
                    "\"DE\",\n" +
                    "\"FR\",\n" +
                    "\"PL\",\n" +
                    "\"GB\",\n" +
                    "\"JP\",\n" +
                    "\"SG\"\n" +
                    "],\n" +
                    "\"sortVpnByField\":\"Speed\",\n" +
                    "\"listVipCountry\":[\n" +
                    "\"US\",\n" +
                    "\"CA\",\n" +
                    "\"DE\",\n" +
                    "\"FR\",\n" +
                    "\"PL\",\n" +
                    "\"GB\",\n" +
                    "\"JP\",\n" +
                    "\"SG\",\n" +
                    "\"KR\"\n" +
                    "]\n" +
                    "},\n" +
                    "\"listPromotionApp\":[\n" +
                    "{\n" +
                    "\"priority\":2,\n" +
                    "\"iconData\":\"\",\n" +
                    "\"name\":\"Pug and Corgi\",\n" +
                    "\"urlIos\":\"itms-apps://itunes.apple.com/us/app/apple-store/id993719007?mt=8\",\n" +
                    "\"iconUrl\":\"https://is3-ssl.mzstatic.com/image/thumb/Purple1/v4/22/54/5e/22545ea1-f79c-94df-04d6-8d67fbc5d925/pr_source.png/460x0w.jpg\",\n" +
                    "\"urlAndroid\":\"\",\n" +
                    "\"desc\":\"Let\\u2019s meet our new friend, Barky \\u2013 The Pug! He loves to play in the backyard. He has a neighbour called Suzie, a female Corgi whom he had a crush.\"\n" +
                    "},\n" +
                    "{\n" +
                    "\"priority\":1,\n" +
                    "\"iconData\":\"\",\n" +
                    "\"name\":\"Kuku Kube - Color Test\",\n" +
                    "\"urlIos\":\"itms-apps://itunes.apple.com/vn/app/kuku-kube-color-test/id977786327?mt=8\",\n" +
                    "\"iconUrl\":\"https://is3-ssl.mzstatic.com/image/thumb/Purple1/v4/d3/1c/ba/d31cba3c-87d4-3c4a-40ac-4c33a8c87fc0/mzl.pxzpvfzf.jpg/460x0w.jpg\",\n" +
                    "\"urlAndroid\":\"\",\n" +
                    "\"desc\":\"This simple puzzle game will test the quality of your color vision. You need to identify one tile which is not the same color with the other tiles. Easy to play! Enjoy!\"\n" +
                    "}\n" +
                    "],\n" +
                    "\"firebaseStorageUrl\":\"gs://your-firebase-project/\",\n" +
                    "\"firebaseRTDBUrl\":\"https://your-firebase-project.firebaseio.com\",\n" +
                    "\"android\":{\n" +
                    "\"adsSystem\":{\n" +
                    "\"admob\":{\n" +
                    "\"IdBannerConnectScreenAds\":\"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                    "\"IdFullScreenAds\":\"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                    "\"IdBannerBottomAds\":\"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                    "\"appId\":\"ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX\",\n" +
                    "\"IdRewardAds\":\"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\"\n" +
                    "},\n" +
                    "\"fan\":{\n" +
                    "\"adsId\":\"YOUR_FAN_PLACEMENT_ID\"\n" +
                    "}\n" +
                    "},\n" +
                    "\"numberRepeatPopup\":3,\n" +
                    "\"isShuffe\":true,\n" +
                    "\"listBackupCountry\":[\n" +
                    "\"US\",\n" +
                    "\"CA\",\n" +
                    "\"DE\",\n" +
                    "\"FR\",\n" +
                    "\"PL\",\n" +
                    "\"GB\",\n" +
                    "\"JP\",\n" +
                    "\"SG\"\n" +
                    "],\n" +
                    "\"isDisallowAdsUsingVPN\":1,\n" +
                    "\"sortVpnByField\":\"Speed\",\n" +
                    "\"listPromotionApp\":[\n" +
                    "{\n" +
                    "\"bannerAds\":\"http://api.vpnbackend.example/ADS/sodoku.png\",\n" +
                    "\"iconData\":\"\",\n" +
                    "\"name\":\"Now Sodoku\",\n" +
                    "\"urlIos\":\"\",\n" +
                    "\"package\":\"com.ath.sudoku\",\n" +
                    "\"priority\":1,\n" +
                    "\"iconUrl\":\"http://api.vpnbackend.example/ADS/sodoku.png\",\n" +
                    "\"urlAndroid\":\"https://play.google.com/store/apps/details?hl=en&id=com.ath.sudoku\",\n" +
                    "\"desc\":\"Now Sudoku is one of the best Sudoku games for your Android phone and tablet, and the best way to improve your skills in this classic puzzle game\"\n" +
                    "},\n" +
                    "{\n" +
                    "\"bannerAds\":\"http://api.vpnbackend.example/ADS/kuku-kube-logo.png\",\n" +
                    "\"iconData\":\"\",\n" +
                    "\"name\":\"Kuku kube - Color Test\",\n" +
                    "\"urlIos\":\"\",\n" +
                    "\"package\":\"com.banana.kukukube\",\n" +
                    "\"priority\":1,\n" +
                    "\"iconUrl\":\"http://api.vpnbackend.example/ADS/kuku-kube-logo.png\",\n" +
                    "\"urlAndroid\":\"https://play.google.com/store/apps/details?id=com.banana.kukukube\",\n" +
                    "\"desc\":\"This simple puzzle game will test the quality of your color vision.\"\n" +
                    "}\n" +
                    "],\n" +
                    "\"fullScreenAdsWhenConnected\":true,\n" +
                    "\"adsNetwork\":\"admob\",\n" +
                    "\"listVipCountry\":[\n" +
                    "\"US\",\n" +
                    "\"CA\",\n" +
                    "\"DE\",\n" +
                    "\"FR\",\n" +
                    "\"PL\",\n" +
                    "\"GB\",\n" +
                    "\"JP\",\n" +
                    "\"SG\",\n" +
                    "\"KR\"\n" +
                    "]\n" +
                    "},\n" +
                    "\"apiDomain\":\"http://api.vpnbackend.example\",\n" +
                    "\"topServerAutoConnect\":5\n" +
                    "}");

            // A JSONException here means the stored text is malformed; control moves to the catch
            // and then to the second copy of the default.
            return new JSONObject(jsonString);
        } catch (JSONException e) {
            // The error is only printed; nothing clears or rewrites the bad stored value, so every
            // later call parses it again and falls back again.
            e.printStackTrace();
        }
        // This literal repeats the default given to getString above; edit both together, or a
        // malformed stored config and an absent one will yield different documents.
        String jsonString = "{\n" +
                "\"lastUpdate\":\"2019-05-18 16:40:47\",\n" +
                "\"promotion_app\":[\n" +
                "{\n" +
                "\"url_android\":\"\",\n" +
                "\"name\":\"Pug and Corgi\",\n" +
                "\"icon_url\":\"https://is3-ssl.mzstatic.com/image/thumb/Purple1/v4/22/54/5e/22545ea1-f79c-94df-04d6-8d67fbc5d925/pr_source.png/460x0w.jpg\",\n" +
                "\"priority\":1,\n" +
                "\"url_ios\":\"itms-apps://itunes.apple.com/us/app/apple-store/id993719007?mt=8\",\n" +
                "\"icon_data\":\"\",\n" +
                "\"desc\":\"Let\\u2019s meet our new friend, Barky \\u2013 The Pug! He loves to play in the backyard. He has a neighbour called Suzie, a female Corgi whom he had a crush.\"\n" +
                "}\n" +
                "],\n" +
                "\"websiteDomain\":\"http://www.vpnsite.example\",\n" +
                "\"ios\":{\n" +
                "\"adsSystem\":{\n" +
                "\"admob\":{\n" +
                "\"IdBannerListVpnAds\":\"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                "\"appId\":\"ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX\",\n" +
                "\"IdBannerHomeAds\":\"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                "\"IdFullScreenAds\":\"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                "\"IdRewardAds\":\"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\"\n" +
                "}\n" +
                "},\n" +
                "\"popupAdsWhenConnected\":true,\n" +
                "\"numberRepeatPopup\":3,\n" +
                "\"listBackupCountry\":[\n" +
                "\"US\",\n" +
                "\"CA\",\n" +
                "\"DE\",\n" +
                "\"FR\",\n" +
                "\"PL\",\n" +
                "\"GB\",\n" +
                "\"JP\",\n" +
                "\"SG\"\n" +
                "],\n" +
                "\"sortVpnByField\":\"Speed\",\n" +
                "\"listVipCountry\":[\n" +
                "\"US\",\n" +
                "\"CA\",\n" +
                "\"DE\",\n" +
                "\"FR\",\n" +
                "\"PL\",\n" +
                "\"GB\",\n" +
                "\"JP\",\n" +
                "\"SG\",\n" +
                "\"KR\"\n" +
                "]\n" +
                "},\n" +
                "\"listPromotionApp\":[\n" +
                "{\n" +
                "\"priority\":2,\n" +
                "\"iconData\":\"\",\n" +
                "\"name\":\"Pug and Corgi\",\n" +
                "\"urlIos\":\"itms-apps://itunes.apple.com/us/app/apple-store/id993719007?mt=8\",\n" +
                "\"iconUrl\":\"https://is3-ssl.mzstatic.com/image/thumb/Purple1/v4/22/54/5e/22545ea1-f79c-94df-04d6-8d67fbc5d925/pr_source.png/460x0w.jpg\",\n" +
                "\"urlAndroid\":\"\",\n" +
                "\"desc\":\"Let\\u2019s meet our new friend, Barky \\u2013 The Pug! He loves to play in the backyard. He has a neighbour called Suzie, a female Corgi whom he had a crush.\"\n" +
                "},\n" +
                "{\n" +
                "\"priority\":1,\n" +
                "\"iconData\":\"\",\n" +
                "\"name\":\"Kuku Kube - Color Test\",\n" +
                "\"urlIos\":\"itms-apps://itunes.apple.com/vn/app/kuku-kube-color-test/id977786327?mt=8\",\n" +
                "\"iconUrl\":\"https://is3-ssl.mzstatic.com/image/thumb/Purple1/v4/d3/1c/ba/d31cba3c-87d4-3c4a-40ac-4c33a8c87fc0/mzl.pxzpvfzf.jpg/460x0w.jpg\",\n" +
                "\"urlAndroid\":\"\",\n" +
                "\"desc\":\"This simple puzzle game will test the quality of your color vision. You need to identify one tile which is not the same color with the other tiles. Easy to play! Enjoy!\"\n" +
                "}\n" +
                "],\n" +
                "\"firebaseStorageUrl\":\"gs://your-firebase-project/\",\n" +
                "\"firebaseRTDBUrl\":\"https://your-firebase-project.firebaseio.com\",\n" +
                "\"android\":{\n" +
                "\"adsSystem\":{\n" +
                "\"admob\":{\n" +
                "\"IdBannerConnectScreenAds\":\"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                "\"IdFullScreenAds\":\"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                "\"IdBannerBottomAds\":\"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\",\n" +
                "\"appId\":\"ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX\",\n" +
                "\"IdRewardAds\":\"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX\"\n" +
                "},\n" +
                "\"fan\":{\n" +
                "\"adsId\":\"YOUR_FAN_PLACEMENT_ID\"\n" +
                "}\n" +
                "},\n" +
                "\"numberRepeatPopup\":3,\n" +
                "\"isShuffe\":true,\n" +
                "\"listBackupCountry\":[\n" +
                "\"US\",\n" +
                "\"CA\",\n" +
                "\"DE\",\n" +
                "\"FR\",\n" +
                "\"PL\",\n" +
                "\"GB\",\n" +
                "\"JP\",\n" +
                "\"SG\"\n" +
                "],\n" +
                "\"isDisallowAdsUsingVPN\":1,\n" +
                "\"sortVpnByField\":\"Speed\",\n" +
                "\"listPromotionApp\":[\n" +
                "{\n" +
                "\"bannerAds\":\"http://api.vpnbackend.example/ADS/sodoku.png\",\n" +
                "\"iconData\":\"\",\n" +
                "\"name\":\"Now Sodoku\",\n" +
                "\"urlIos\":\"\",\n" +
                "\"package\":\"com.ath.sudoku\",\n" +
                "\"priority\":1,\n" +
                "\"iconUrl\":\"http://api.vpnbackend.example/ADS/sodoku.png\",\n" +
                "\"urlAndroid\":\"https://play.google.com/store/apps/details?hl=en&id=com.ath.sudoku\",\n" +
                "\"desc\":\"Now Sudoku is one of the best Sudoku games for your Android phone and tablet, and the best way to improve your skills in this classic puzzle game\"\n" +
                "},\n" +
                "{\n" +
                "\"bannerAds\":\"http://api.vpnbackend.example/ADS/kuku-kube-logo.png\",\n" +
                "\"iconData\":\"\",\n" +
                "\"name\":\"Kuku kube - Color Test\",\n" +
                "\"urlIos\":\"\",\n" +
                "\"package\":\"com.banana.kukukube\",\n" +
                "\"priority\":1,\n" +
                "\"iconUrl\":\"http://api.vpnbackend.example/ADS/kuku-kube-logo.png\",\n" +
                "\"urlAndroid\":\"https://play.google.com/store/apps/details?id=com.banana.kukukube\",\n" +
                "\"desc\":\"This simple puzzle game will test the quality of your color vision.\"\n" +
                "}\n" +
                "],\n" +
                "\"fullScreenAdsWhenConnected\":true,\n" +
                "\"adsNetwork\":\"admob\",\n" +
                "\"listVipCountry\":[\n" +
                "\"US\",\n" +
                "\"CA\",\n" +
                "\"DE\",\n" +
                "\"FR\",\n" +
                "\"PL\",\n" +
                "\"GB\",\n" +
                "\"JP\",\n" +
                "\"SG\",\n" +
                "\"KR\"\n" +
                "]\n" +
                "},\n" +
                "\"apiDomain\":\"http://api.vpnbackend.example\",\n" +
                "\"topServerAutoConnect\":5\n" +
                "}";

        try {
            return new JSONObject(jsonString);
        } catch (JSONException e1) {
            // Reached only if the built-in literal itself is invalid JSON; callers then get an
            // object with no keys rather than null.
            return new JSONObject();
        }
    }

    /**
     * Reads the counter from its own preferences file named KEY_COUNT_CONNECTED, not from
     * PREF_NAME, and returns 0 before the first incrementConnectedCount call.
     */
    public static int getConnectedCount(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_COUNT_CONNECTED, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY_COUNT_CONNECTED, 0);
    }

    /**
     * Boxed Boolean, but getBoolean with a false default returns a primitive, so the result is
     * never null.
     */
    public static Boolean isRated(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_IS_RATED, false);
    }

    /**
     * Stores true under isRated in the PREF_NAME file; no method in this class sets it back to
     * false.
     */
    public static void markRated(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(KEY_IS_RATED, true).apply();
    }

    /**
     * Read-modify-write: it reads the current count through getConnectedCount and stores that
     * count plus one, so 4 becomes 5. Because apply() updates memory at once, two calls in a row
     * give 6. At Integer.MAX_VALUE the addition wraps to a negative number.
     */
    public static void incrementConnectedCount(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_COUNT_CONNECTED, Context.MODE_PRIVATE);
            int currentCount = getConnectedCount(context);
            sharedPreferences.edit().putInt(KEY_COUNT_CONNECTED, currentCount + 1).apply();
        } catch (OutOfMemoryError | Exception e) {
            // Counting is best effort; failures are ignored
        }
    }

    /**
     * Parses the JSON stored under KEY_DATA_ALL and fills VpnCache.cache, vipCache and backupCache
     * from its vpn, vipVPN and backupVpn objects. Each object maps a key to an array of server
     * entries, and each entry becomes one VPNObject; for example {"vpn":{"US":[a,b]}} puts a
     * two-item list under "US" in VpnCache.cache. A missing section is skipped, nothing here
     * clears the caches first, and the elapsed time plus the three key counts are logged whether
     * or not parsing succeeded.
     */
    public static void loadServerLists(Context context){
        // Start time for the debug log of how many milliseconds the load took.
        long startTimeSync = System.currentTimeMillis();

        try {
                SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
                // With no stored data the default is an empty string, which org.json rejects with
                // a JSONException; the catch below then skips all three sections, and the caches
                // stay as they were.
                final String allJson = sharedPreferences.getString(VpnPrefs.KEY_DATA_ALL,"");
                final JSONObject jsonObject = new JSONObject(allJson);
                // The three blocks below run the same loop and differ only in the section name
                // they read and the VpnCache map they write, so change them together.
                if(jsonObject.has("vpn")){
                    JSONObject listVPN = jsonObject.optJSONObject("vpn");
                    // Each key gets a fresh list that is built completely before it is stored, so
                    // a reload hands put a new list rather than adding to the old one.
                    Iterator<String> iterator= listVPN.keys();
                    while(iterator.hasNext()){
                        ArrayList<VPNObject> VPNs =new ArrayList<>();
                        String key = iterator.next();
                        JSONArray listArray = listVPN.optJSONArray(key);
                        for(int i=0; i<listArray.length(); i++){
                            // getJSONObject throws when an array element is not an object; that
                            // JSONException ends the whole load, leaving the sections and keys
                            // already stored in place.
                            VPNs.add(new VPNObject(listArray.getJSONObject(i)));
                        }
                        VpnCache.cache.put(key,VPNs);
                    }
                }
                if(jsonObject.has("vipVPN")){
                    JSONObject listVPN = jsonObject.optJSONObject("vipVPN");
                    Iterator<String> iterator= listVPN.keys();
                    while(iterator.hasNext()){
                        ArrayList<VPNObject> VPNs =new ArrayList<>();
                        String key = iterator.next();
                        JSONArray listArray = listVPN.optJSONArray(key);
                        for(int i=0; i<listArray.length(); i++){
                            VPNs.add(new VPNObject(listArray.getJSONObject(i)));
                        }
                        VpnCache.vipCache.put(key,VPNs);
                    }
                }
                if(jsonObject.has("backupVpn")){
                    JSONObject listVPN = jsonObject.optJSONObject("backupVpn");
                    Iterator<String> iterator= listVPN.keys();
                    while(iterator.hasNext()){
                        ArrayList<VPNObject> VPNs =new ArrayList<>();
                        String key = iterator.next();
                        JSONArray listArray = listVPN.optJSONArray(key);
                        for(int i=0; i<listArray.length(); i++){
                            VPNs.add(new VPNObject(listArray.getJSONObject(i)));
                        }
                        VpnCache.backupCache.put(key,VPNs);
                    }
                }

        } catch (JSONException e) {
            // Parse errors are only printed; the method still reaches the timing log below and
            // returns normally.
            e.printStackTrace();
        }
        long currentTimeSync = System.currentTimeMillis();
        Logger.logDebug("saveTaskToMemory","Time:"+(currentTimeSync-startTimeSync));
        // Logs the key count of each cache, in the order cache - vipCache - backupCache.
        Logger.logDebug("saveTaskToMemory", VpnCache.cache.keySet().size()+" - "+ VpnCache.vipCache.keySet().size()+ " - "+VpnCache.backupCache.keySet().size());

    }

    /**
     * Picks the API base URL: the configured apiDomain when it starts with "http", otherwise the
     * literal fallback. If the chosen domain matches an entry in failedUrls, the first entry of alternateUrls
     * replaces it.
     */
    public static String getApiUrl(Context context){
        // The fallback comes from the vpnfastconnect.fallbackApiUrl system property, or from the
        // literal default when that property is unset; it is the starting value and stays the
        // result unless a usable configured domain or the failed-list check replaces it.
        String fallbackUrl = System.getProperty("vpnfastconnect.fallbackApiUrl", "http://203.0.113.10");
        String domain = fallbackUrl;
        try {
            // Any exception from reading the config, such as a null apiDomain, lands in the catch
            // below and leaves domain at the fallback.
            String apiDomain = ICSOpenVPNApplication.config.getApiDomain();

            // Accepts both http and https values, since only the prefix "http" is checked; any
            // other value, including an empty one, keeps the fallback.
            if(apiDomain.startsWith("http")){
                // The fallback is added to alternateUrls once, and only when failedUrls lacks it; the shuffle changes
                // which entry is first.
                if(!ICSOpenVPNApplication.instance.failedUrls.contains(fallbackUrl) && !ICSOpenVPNApplication.instance.alternateUrls.contains(fallbackUrl)){
                    ICSOpenVPNApplication.instance.alternateUrls.add(fallbackUrl);
                    Collections.shuffle(ICSOpenVPNApplication.instance.alternateUrls);
                }
                // Set only after the alternateUrls bookkeeping, so an exception there also leaves
                // the fallback in place.
                domain = apiDomain;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Switch to the first alternative server when the domain matches a listed server
        boolean blocked = false;
        for(String server : ICSOpenVPNApplication.instance.failedUrls){
            if(domain.contains(server.replace("https://","").replace("http://",""))){
                blocked = true;
                break;
            }
        }
        // When nothing matched, the chosen domain is returned unchanged; when something did, the
        // first entry of alternateUrls is used, which after the shuffle above may be the fallback
        // or any other alternate.
        if(blocked){
            // Throws IndexOutOfBoundsException when alternateUrls is empty; nothing in this method catches it.
            domain = ICSOpenVPNApplication.instance.alternateUrls.get(0);
        }
        return  domain;
    }
}
