/*
 * Process-wide holder for the networking stack, created once in the static initializer and reached
 * through getInstance or Companion. Each piece is a Kotlin Lazy built on its first getValue:
 * getApi triggers the Firebase Retrofit, which in turn pulls in the shared OkHttpClient, so
 * nothing is built until the API is first used. The static accessors ending in Of let the factory
 * classes in this package reach the private getters.
 */
package com.lorredor.vpnfastconnect.network;

import kotlin.Lazy;
import kotlin.LazyKt;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Holds the lazily created OkHttp client, Retrofit instances and API service.
 */
public final class ApiClientProvider {

    /**
     * Companion is assigned before INSTANCE in the static block, and both are set before any
     * getInstance call can return.
     */
    public static final Companion Companion;
    private static final ApiClientProvider INSTANCE;

    static {
        Companion = new Companion();
        INSTANCE = new ApiClientProvider();
    }

    public static final ApiClientProvider getInstance() {
        return INSTANCE;
    }

    public static final class Companion {

        public final ApiClientProvider getInstance() {
            return ApiClientProvider.getInstance();
        }

        private Companion() {
        }
    }

    private final Lazy httpClientLazy;
    private final Lazy retrofitFirebaseLazy;
    private final Lazy retrofitAPILazy;
    private final Lazy apiLazy;

    private final Retrofit getRetrofitFirebase() {
        return (Retrofit) this.retrofitFirebaseLazy.getValue();
    }


    public final ApiService getApi() {
        return (ApiService) this.apiLazy.getValue();
    }

    public static final Retrofit retrofitFirebaseOf(ApiClientProvider provider) {
        return provider.getRetrofitFirebase();
    }

    public static final OkHttpClient httpClientOf(ApiClientProvider provider) {
        return provider.getHttpClient();
    }

    private final OkHttpClient getHttpClient() {
        return (OkHttpClient) this.httpClientLazy.getValue();
    }

    /**
     * Only wraps the factories: no client or Retrofit exists until a Lazy is read, and LazyKt.lazy
     * defaults to synchronized initialization, so each is built once.
     */
    public ApiClientProvider() {
        this.httpClientLazy = LazyKt.lazy(HttpClientInitializer.INSTANCE);
        this.retrofitFirebaseLazy = LazyKt.lazy(new FirebaseRetrofitFactory(this));
        this.retrofitAPILazy = LazyKt.lazy(new ApiRetrofitFactory(this));
        this.apiLazy = LazyKt.lazy(new ApiServiceInitializer(this));
    }
}
