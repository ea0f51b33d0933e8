/*
 * Orders AppPackage items by app name with Kotlin's null-aware compareValues, which sorts null
 * names first; other element types fail the cast.
 */
package com.lorredor.vpnfastconnect;

import com.lorredor.vpnfastconnect.ads.AppPackage;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class AppNameComparator<T>
implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues(((AppPackage)t).getAppName(), ((AppPackage)t2).getAppName());
    }
}
