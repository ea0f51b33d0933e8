package com.lorredor.vpnfastconnect.network;

import e.e.b.h_2;

import i.x;

/**
 * Has the same configuration as FirebaseRetrofitFactory, so the two instances behave identically.
 */
final class ApiRetrofitFactory extends h_2<x> implements e.e.a.a_2<x> {

    @Override
    public final x b() {
        x.a_2 builder = new x.a_2();
        builder.a(i.a.a.h_2.a());
        builder.a(i.b.a.a_2.a());
        builder.a("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/");
        builder.a(ApiClientProvider.access$getHttpClient(this.apiHolder));
        return builder.a();
    }

    ApiRetrofitFactory(ApiClientProvider $outer) {
        super(0);
        this.apiHolder = $outer;
    }

    final ApiClientProvider apiHolder;
}
