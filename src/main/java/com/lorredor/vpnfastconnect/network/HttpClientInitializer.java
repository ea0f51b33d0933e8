/*
 * Function that Lazy calls once to build the shared OkHttpClient, with fixed timeouts, no response
 * cache and a logging interceptor. ApiClientProvider passes INSTANCE to LazyKt.lazy, and both
 * Retrofit factories take the resulting client.
 */
package com.lorredor.vpnfastconnect.network;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

/**
 * Builds the shared OkHttp client.
 */
final class HttpClientInitializer extends Lambda<OkHttpClient> implements Function0<OkHttpClient> {

    @Override
    public final OkHttpClient invoke() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        HttpLoggingInterceptor.Level NONE = HttpLoggingInterceptor.Level.NONE;
        // Level NONE makes the logging interceptor emit nothing; raising the level logs request
        // and response traffic.
        loggingInterceptor.setLevel(NONE);
        ContentTypeInterceptor contentTypeInterceptor = ContentTypeInterceptor.INSTANCE;
        long TIMEOUT_CONNECT = 30L;
        TimeUnit SECONDS = TimeUnit.SECONDS;
        // Sets a 30 s connect timeout, 60 s read and write timeouts, and a 30 s call timeout.
        builder.connectTimeout(TIMEOUT_CONNECT, SECONDS);
        long TIMEOUT_READ = 60L;
        builder.readTimeout(TIMEOUT_READ, SECONDS);
        long TIMEOUT_WRITE = 60L;
        builder.writeTimeout(TIMEOUT_WRITE, SECONDS);
        long TIMEOUT_PING = 30L;
        // The call timeout spans the whole call, so a response still streaming after 30 s fails
        // even though the read timeout is 60 s.
        builder.callTimeout(TIMEOUT_PING, SECONDS);
        // A null cache means no responses are stored, so every request goes to the network.
        builder.cache((Cache) null);
        builder.addInterceptor(loggingInterceptor);
        return builder.build();
    }

    HttpClientInitializer() {
        super(0);
    }

    public static final HttpClientInitializer INSTANCE = new HttpClientInitializer();
}
