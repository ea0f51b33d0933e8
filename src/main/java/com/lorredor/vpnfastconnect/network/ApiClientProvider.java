package com.lorredor.vpnfastconnect.network;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Holds the lazily created OkHttp client, Retrofit instances and API service.
 */
public final class ApiClientProvider {

    // Property references of the lazy delegates, indexed in declaration order
    static final KProperty[] properties;
    /**
     * Companion and INSTANCE are assigned after properties. The getters read properties by index,
     * so that array must exist first.
     */
    public static final Companion Companion;
    private static final ApiClientProvider INSTANCE;

    static {
        // Slots 0 to 3 match the order of the delegate fields. The getters use those indices, so
        // adding a lazy property means growing this array and keeping the order.
        KProperty[] delegatedProperties = new KProperty[4];
        PropertyReference1Impl httpClientProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiClientProvider.class), "httpClient", "getHttpClient()Lokhttp3/OkHttpClient;");
        Reflection.property1(httpClientProperty);
        delegatedProperties[0] = httpClientProperty;
        PropertyReference1Impl retrofitFirebaseProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiClientProvider.class), "retrofitFirebase", "getRetrofitFirebase()Lretrofit2/Retrofit;");
        Reflection.property1(retrofitFirebaseProperty);
        delegatedProperties[1] = retrofitFirebaseProperty;
        PropertyReference1Impl retrofitApiProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiClientProvider.class), "retrofitAPI", "getRetrofitAPI()Lretrofit2/Retrofit;");
        Reflection.property1(retrofitApiProperty);
        delegatedProperties[2] = retrofitApiProperty;
        PropertyReference1Impl apiProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiClientProvider.class), "api", "getApi()Lcom/lorredor/vpnfastconnect/network/API;");
        Reflection.property1(apiProperty);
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
    private final Lazy httpClient$delegate;
    private final Lazy retrofitFirebase$delegate;
    private final Lazy retrofitAPI$delegate;
    private final Lazy api$delegate;

    private final Retrofit getRetrofitFirebase() {
        Lazy delegate = this.retrofitFirebase$delegate;
        // The property reference is fetched but not used. Only the delegate's value matters here.
        KProperty property = ApiClientProvider.properties[1];
        return (Retrofit) delegate.getValue();
    }


    public final ApiService getApi() {
        Lazy delegate = this.api$delegate;
        KProperty property = ApiClientProvider.properties[3];
        return (ApiService) delegate.getValue();
    }

    /**
     * These static accessors let the factory classes in this package reach the private getters.
     */
    public static final Retrofit access$getRetrofitFirebase(ApiClientProvider $this) {
        return $this.getRetrofitFirebase();
    }

    public static final OkHttpClient access$getHttpClient(ApiClientProvider $this) {
        return $this.getHttpClient();
    }

    private final OkHttpClient getHttpClient() {
        Lazy delegate = this.httpClient$delegate;
        KProperty property = ApiClientProvider.properties[0];
        return (OkHttpClient) delegate.getValue();
    }

    public ApiClientProvider() {
        // The delegates are set up in dependency order, but nothing is built here. Construction
        // only stores the initializers.
        this.httpClient$delegate = LazyKt.lazy(HttpClientInitializer.INSTANCE);
        this.retrofitFirebase$delegate = LazyKt.lazy(new FirebaseRetrofitFactory(this));
        this.retrofitAPI$delegate = LazyKt.lazy(new ApiRetrofitFactory(this));
        this.api$delegate = LazyKt.lazy(new ApiServiceInitializer(this));
    }
}
