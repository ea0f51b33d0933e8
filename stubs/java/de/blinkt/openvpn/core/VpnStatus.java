// Stand-in for the OpenVPN engine (ics-openvpn): the last connection state, the listeners told of it, and the engine log (logcat).
package de.blinkt.openvpn.core;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Byte-count listeners only ever get the zeros sent when they are added, notifyStateChanged and
 * clearLog do nothing, and log lines go only to logcat, unlike ics-openvpn, which keeps an
 * in-memory log for its log listeners, clears it on request, and reports traffic counts from the
 * running tunnel.
 */
public class VpnStatus {
    private static final String TAG = "OpenVPN";

    private static final CopyOnWriteArrayList<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    private static final CopyOnWriteArrayList<ByteCountListener> byteCountListeners = new CopyOnWriteArrayList<>();

    private static String lastState = "NOPROCESS";
    private static String lastMessage = "";
    private static int lastResId = 0;
    private static ConnectionStatus lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED;

    private static String countryCode;
    private static String hostName;
    private static String profileName;
    private static String lastConnectedUUID;

    public interface StateListener {
        void updateState(String state, String logmessage, int localizedResId, ConnectionStatus level);

        void setConnectedVPN(String uuid);

        default void onConnecting(String clearLog) {
        }
    }

    public interface ByteCountListener {
        void updateByteCount(long in, long out, long diffIn, long diffOut);
    }

    public static void addStateListener(StateListener sl) {
        if (stateListeners.addIfAbsent(sl)) {
            sl.updateState(lastState, lastMessage, lastResId, lastLevel);
        }
    }

    public static void removeStateListener(StateListener sl) {
        stateListeners.remove(sl);
    }

    public static void addByteCountListener(ByteCountListener bcl) {
        if (byteCountListeners.addIfAbsent(bcl)) {
            bcl.updateByteCount(0, 0, 0, 0);
        }
    }

    public static void removeByteCountListener(ByteCountListener bcl) {
        byteCountListeners.remove(bcl);
    }

    public static void updateStateString(String state, String msg, int resId, ConnectionStatus level) {
        lastState = state;
        lastMessage = msg;
        lastResId = resId;
        lastLevel = level;
        for (StateListener sl : stateListeners) {
            sl.updateState(state, msg, resId, level);
        }
    }

    static void setConnectedVPNProfile(String uuid) {
        lastConnectedUUID = uuid;
        for (StateListener sl : stateListeners) {
            sl.setConnectedVPN(uuid);
        }
    }

    public static String getLastConnectedVPNProfile() {
        return lastConnectedUUID;
    }

    public static boolean isConnected() {
        return lastLevel == ConnectionStatus.LEVEL_CONNECTED;
    }

    public static boolean isConnecting() {
        return lastLevel == ConnectionStatus.LEVEL_START || lastLevel == ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET
                || lastLevel == ConnectionStatus.LEVEL_WAITING_FOR_USER_INPUT;
    }

    public static boolean isDisconnected() {
        return !isConnected() && !isConnecting();
    }

    public static String getConnectionDetail() {
        return isConnected() ? lastMessage : "";
    }

    public static void setCountryCode(String code) {
        countryCode = code;
    }

    public static String getCountryCode() {
        return countryCode;
    }

    public static void setHostName(String name) {
        hostName = name;
    }

    public static String getHostName() {
        return hostName;
    }

    public static void setProfileName(String name) {
        profileName = name;
    }

    public static String getProfileName() {
        return profileName;
    }

    public static void notifyStateChanged(Context context) {
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logError(int resId) {
        Log.e(TAG, ICSOpenVPNApplication.instance.getString(resId));
    }

    public static void logException(String context, Exception e) {
        Log.e(TAG, context, e);
    }

    public static void clearLog() {
    }
}
