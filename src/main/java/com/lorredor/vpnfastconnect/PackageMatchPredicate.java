/*
 * Kotlin predicate that ToggleAppClickListener passes to removeAll. It matches any AppPackage
 * whose package name equals that of the filtered row at the listener's position.
 */
package com.lorredor.vpnfastconnect;

import com.lorredor.vpnfastconnect.ads.AppPackage;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class PackageMatchPredicate extends Lambda implements Function1 {
    final ToggleAppClickListener parent;

    PackageMatchPredicate(ToggleAppClickListener listener) {
        super(1);
        this.parent = listener;
    }

    public final boolean matchesPackage(AppPackage it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // The row is re-read from the filtered data on every call, so the position must still be
        // valid; two null names compare equal.
        return Intrinsics.areEqual((Object)it.getPackageName(), (Object)((AppPackage) DisallowAppActivity.getFilteredData(this.parent.adapter.activity).get(this.parent.position)).getPackageName());
    }

    @Override
    public Object invoke(Object object) {
        return this.matchesPackage((AppPackage) object);
    }
}
