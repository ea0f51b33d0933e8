/*
 * Builds a Retrofit instance for the provider's retrofitAPILazy. It adds an RxJava2 adapter so
 * that services can return Single, and a Gson converter for JSON bodies. The base URL comes from
 * the vpnfastconnect.apiBaseUrl system property and falls back to the storage URL shown.
 */
package com.lorredor.vpnfastconnect.network;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

final class ApiRetrofitFactory extends Lambda<Retrofit> implements Function0<Retrofit> {

    @Override
    public final Retrofit invoke() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        // Retrofit rejects a base URL that does not end in "/", so a value set through the
        // property must end with one too.
        builder.baseUrl(System.getProperty("vpnfastconnect.apiBaseUrl", "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/"));
        // Reuses the provider's single OkHttpClient and builds it on first use.
        builder.client(ApiClientProvider.httpClientOf(this.apiHolder));
        return builder.build();
    }

    ApiRetrofitFactory(ApiClientProvider $outer) {
        super(0);
        this.apiHolder = $outer;
    }

    final ApiClientProvider apiHolder;
}
