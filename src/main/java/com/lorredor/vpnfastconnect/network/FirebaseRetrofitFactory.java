/*
 * Builds the Retrofit instance behind retrofitFirebaseLazy, which ApiServiceInitializer uses to
 * create ApiService. Its setup matches ApiRetrofitFactory: an RxJava2 adapter, a Gson converter, a
 * base URL that a property can override, and the shared OkHttpClient.
 */
package com.lorredor.vpnfastconnect.network;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

final class FirebaseRetrofitFactory extends Lambda<Retrofit> implements Function0<Retrofit> {

    @Override
    public final Retrofit invoke() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        // Both Retrofit instances read the same property, so setting vpnfastconnect.apiBaseUrl
        // changes both.
        builder.baseUrl(System.getProperty("vpnfastconnect.apiBaseUrl", "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/"));
        builder.client(ApiClientProvider.httpClientOf(this.apiHolder));
        return builder.build();
    }

    FirebaseRetrofitFactory(ApiClientProvider $outer) {
        super(0);
        this.apiHolder = $outer;
    }

    final ApiClientProvider apiHolder;
}
