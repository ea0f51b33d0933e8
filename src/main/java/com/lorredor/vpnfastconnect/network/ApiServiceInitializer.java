package com.lorredor.vpnfastconnect.network;

import e.e.b.h_2;

/**
 * Lazy initializer that creates the ApiService proxy from the Firebase Retrofit, not from
 * retrofitAPI.
 */
final class ApiServiceInitializer extends h_2<ApiService> implements e.e.a.a_2<ApiService> {

    @Override
    public final ApiService b() {
        return ApiClientProvider.access$getRetrofitFirebase(this.apiHolder).a(ApiService.class);
    }

    ApiServiceInitializer(ApiClientProvider $outer) {
        // The 0 passed to super is the lambda's arity, since b() takes no arguments.
        super(0);
        this.apiHolder = $outer;
    }

    final ApiClientProvider apiHolder;
}
