package com.lorredor.vpnfastconnect.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.lorredor.vpnfastconnect.ads.AppPackage;

import de.blinkt.openvpn.core.ICSOpenVPNApplication;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * Small helpers for colors, views, other apps' pages and lists.
 */
public final class AppUtils {
    /**
     * Resolves against the application, so it works without an activity but only after onCreate
     * has set instance.
     */
    public static int getAppColor(int colorRes) {
        return ContextCompat.getColor(ICSOpenVPNApplication.instance, colorRes);
    }

    public static View inflateView(ViewGroup parent, int layoutRes) {
        // With attachToRoot false, parent only supplies layout params and the caller adds the view
        // itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    // Opens an installed app, or its store page when it has no launch intent
    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            openInMarket(context, packageName);
        } else {
            context.startActivity(intent);
        }
    }

    // The store app's page, or the web page when no store app is installed
    public static void openInMarket(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    // The installed app's name and icon, or null when it is not installed
    public static AppPackage getAppPackage(String packageName) {
        PackageManager pm = ICSOpenVPNApplication.instance.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            // info.icon is a resource id inside that package, not this app's resources.
            return new AppPackage(packageName, pm.getApplicationLabel(info).toString(), info.icon);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static <T> List<T> filterNot(List<T> list, Function1<? super T, Boolean> predicate) {
        return CollectionsKt.filterNot(list, predicate);
    }

    // One full turn, repeated until cancelled
    public static ObjectAnimator createRotationAnimator(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        // With a linear interpolator the speed stays even at each turn's start and end, so repeats
        // join without a pause.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    // How many items of itemDp width fit across the screen, at least one
    public static int getColumnCount(View view, int itemDp) {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // itemDp must be positive, since 0 throws ArithmeticException. Example: 1080 px at density
        // 2.75 is 392 dp, and itemDp 100 gives 3 columns.
        return Math.max(1, (int) (metrics.widthPixels / metrics.density) / itemDp);
    }
}
