package com.lorredor.vpnfastconnect.network;

import e.e.b.h_2;

import i.x;

/**
 * Builds the Retrofit instance used by ApiService. Both converter factories are registered, and
 * Retrofit tries them in the order they are added.
 */
final class FirebaseRetrofitFactory extends h_2<x> implements e.e.a.a_2<x> {

    @Override
    public final x b() {
        x.a_2 builder = new x.a_2();
        builder.a(i.a.a.h_2.a());
        builder.a(i.b.a.a_2.a());
        // The base URL must end in "/" so that relative paths resolve under "o/".
        builder.a("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/");
        builder.a(ApiClientProvider.access$getHttpClient(this.apiHolder));
        return builder.a();
    }

    FirebaseRetrofitFactory(ApiClientProvider $outer) {
        super(0);
        this.apiHolder = $outer;
    }

    final ApiClientProvider apiHolder;
}
