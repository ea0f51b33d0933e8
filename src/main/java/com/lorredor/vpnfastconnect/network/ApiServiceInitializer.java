package com.lorredor.vpnfastconnect.network;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Lazy initializer that creates the ApiService proxy from the Firebase Retrofit, not from
 * retrofitAPI.
 */
final class ApiServiceInitializer extends Lambda<ApiService> implements Function0<ApiService> {

    @Override
    public final ApiService invoke() {
        return ApiClientProvider.retrofitFirebaseOf(this.apiHolder).create(ApiService.class);
    }

    ApiServiceInitializer(ApiClientProvider $outer) {
        // The 0 passed to super is the lambda's arity, since invoke() takes no arguments.
        super(0);
        this.apiHolder = $outer;
    }

    final ApiClientProvider apiHolder;
}
