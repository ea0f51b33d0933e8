package com.lorredor.vpnfastconnect.network;

import e.e.b.j;
import e.e.b.l;

import f.F;

import i.x;

/**
 * Holds the lazily created OkHttp client, Retrofit instances and API service.
 */
public final class ApiClientProvider {

    // Property references of the lazy delegates, indexed in declaration order
    static final e.g.g_2[] properties;
    /**
     * Companion and INSTANCE are assigned after properties. The getters read properties by index,
     * so that array must exist first.
     */
    public static final Companion Companion;
    private static final ApiClientProvider INSTANCE;

    static {
        // Slots 0 to 3 match the order of the delegate fields. The getters use those indices, so
        // adding a lazy property means growing this array and keeping the order.
        e.g.g_2[] delegatedProperties = new e.g.g_2[4];
        j httpClientProperty = new j(l.a(ApiClientProvider.class), "httpClient", "getHttpClient()Lokhttp3/OkHttpClient;");
        l.a(httpClientProperty);
        delegatedProperties[0] = httpClientProperty;
        j retrofitFirebaseProperty = new j(l.a(ApiClientProvider.class), "retrofitFirebase", "getRetrofitFirebase()Lretrofit2/Retrofit;");
        l.a(retrofitFirebaseProperty);
        delegatedProperties[1] = retrofitFirebaseProperty;
        j retrofitApiProperty = new j(l.a(ApiClientProvider.class), "retrofitAPI", "getRetrofitAPI()Lretrofit2/Retrofit;");
        l.a(retrofitApiProperty);
        delegatedProperties[2] = retrofitApiProperty;
        j apiProperty = new j(l.a(ApiClientProvider.class), "api", "getApi()Lcom/lorredor/vpnfastconnect/network/API;");
        l.a(apiProperty);
        delegatedProperties[3] = apiProperty;
        properties = delegatedProperties;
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

    /**
     * Each delegate builds its value on first access. The API service needs the Firebase Retrofit,
     * which in turn needs the HTTP client, so the first getApi() call builds all three.
     */
    private final e.e_2 httpClient$delegate;
    private final e.e_2 retrofitFirebase$delegate;
    private final e.e_2 retrofitAPI$delegate;
    private final e.e_2 api$delegate;

    private final x getRetrofitFirebase() {
        e.e_2 delegate = this.retrofitFirebase$delegate;
        // The property reference is fetched but not used. Only the delegate's value matters here.
        e.g.g_2 property = ApiClientProvider.properties[1];
        return (x) delegate.getValue();
    }


    public final ApiService getApi() {
        e.e_2 delegate = this.api$delegate;
        e.g.g_2 property = ApiClientProvider.properties[3];
        return (ApiService) delegate.getValue();
    }

    /**
     * These static accessors let the factory classes in this package reach the private getters.
     */
    public static final x access$getRetrofitFirebase(ApiClientProvider $this) {
        return $this.getRetrofitFirebase();
    }

    public static final F access$getHttpClient(ApiClientProvider $this) {
        return $this.getHttpClient();
    }

    private final F getHttpClient() {
        e.e_2 delegate = this.httpClient$delegate;
        e.g.g_2 property = ApiClientProvider.properties[0];
        return (F) delegate.getValue();
    }

    public ApiClientProvider() {
        // The delegates are set up in dependency order, but nothing is built here. Construction
        // only stores the initializers.
        this.httpClient$delegate = e.f_2.a(HttpClientInitializer.INSTANCE);
        this.retrofitFirebase$delegate = e.f_2.a(new FirebaseRetrofitFactory(this));
        this.retrofitAPI$delegate = e.f_2.a(new ApiRetrofitFactory(this));
        this.api$delegate = e.f_2.a(new ApiServiceInitializer(this));
    }
}
