package com.lorredor.vpnfastconnect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;


import com.lorredor.vpnfastconnect.database.AppDatabaseHolder;
import com.lorredor.vpnfastconnect.stub.ApiStandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVpnService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import de.blinkt.openvpn.core.OpenVPNService;

/**
 * The host's part, for the tests and the start: the API stand-in on this machine with the app's
 * fixed addresses pointed at it, the VPN consent granted, the app's icon known to the package manager
 * and OpenVPNService bound as the system would.
 * The tests and the start extend it, so each of their tests begins on a started app.
 */
public abstract class AppHost {
    private static ApiStandIn api;

    /** This test's application, started by startApp. */
    protected Application app;

    /** The app's fixed addresses point at the stand-in before the first app of this JVM is created. */
    @BeforeClass
    public static void pointAtStandIn() {
        // Runs before the class's tests, so the properties exist when the app first reads its
        // addresses.
        api();
    }

    @Before
    public void startApp() {
        app = start();
    }

    /** One stand-in server per JVM: the app reads the API base address once. */
    public static synchronized ApiStandIn api() {
        if (api == null) {
            try {
                api = ApiStandIn.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            api.appSettings().forEach(System::setProperty);
            // What else the app fetches by URL (Glide's icons and flags) goes to a closed port here.
            for (String scheme : new String[]{"http", "https"}) {
                // Both schemes go through a proxy on the closed port, so outside fetches fail at
                // once instead of reaching the network.
                System.setProperty(scheme + ".proxyHost", "127.0.0.1");
                System.setProperty(scheme + ".proxyPort", String.valueOf(api.closedVpnPort()));
            }
            System.setProperty("http.nonProxyHosts", "127.0.0.1|localhost");
        }
        return api;
    }

    /**
     * Starts the stand-in server, grants the VPN consent, registers the service's binder and lets
     * this test's app open its own database (the holder keeps one per JVM, a device one per process).
     */
    public static Application start() {
        api();
        try {
            // The holder is private and outlives each test's application. Closing and clearing it
            // makes the next getDatabase open a database for this app.
            Field holder = AppDatabaseHolder.class.getDeclaredField("instance");
            holder.setAccessible(true);
            if (holder.get(null) != null) {
                AppDatabaseHolder.getDatabase().close();
                holder.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        // A null prepare result means consent is already given, so no consent screen starts.
        ShadowVpnService.setPrepareResult(null);
        // the system's icon of this installed app (Robolectric's package manager has none by itself)
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), app.getDrawable(app.getApplicationInfo().icon));
        // bindService for this component now returns the service's own binder, which is what the
        // system would hand back.
        Intent bind = new Intent(app, OpenVPNService.class).setAction("com.lorredor.vpnfastconnect.START_SERVICE");
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OpenVPNService.class),
                Robolectric.setupService(OpenVPNService.class).onBind(bind));
        return app;
    }

    /** Runs the main looper until the condition holds, letting the app's worker threads answer; false after 15 s. */
    public static boolean await(BooleanSupplier condition) {
        // The deadline uses the wall clock, since the looper clock only moves when asked.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // idle runs only the tasks already due, without moving the looper clock.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                // The 50 ms pause gives worker threads time to post their answers.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and gives up early.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** await with the looper clock moving 50 ms a turn, so posted delays run too. */
    public static boolean awaitWithClock(BooleanSupplier condition) {
        return await(() -> {
            // A 1 s postDelayed runs after about 20 turns.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }
}
