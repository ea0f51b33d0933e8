package com.lorredor.vpnfastconnect;

import com.lorredor.vpnfastconnect.ads.AppPackage;

import e.b.a_2;

import java.util.Comparator;

/**
 * Orders app packages by app name; every element must be an AppPackage or the cast throws.
 */
public final class AppNameComparator<T>
implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return a_2.a(((AppPackage)t).getAppName(), ((AppPackage)t2).getAppName());
    }
}
