package com.lorredor.vpnfastconnect.network;

import e.e.b.h_2;

import f.F;

import java.util.concurrent.TimeUnit;

/**
 * Builds the shared OkHttp client.
 */
final class HttpClientInitializer extends h_2<F> implements e.e.a.a_2<F> {

    /**
     * The client is built once through the lazy delegate and shared by both Retrofit instances.
     */
    @Override
    public final F b() {
        F.a_2 builder = new F.a_2();
        f.b.a_2 loggingInterceptor = new f.b.a_2();
        // With level NONE the logging interceptor logs nothing, even though it is still in the
        // chain.
        f.b.a_2.a_3 NONE = f.b.a_2.a_3.NONE;
        loggingInterceptor.a(NONE);
        // ContentTypeInterceptor is fetched here but never added to the builder, so requests go
        // out without it.
        ContentTypeInterceptor contentTypeInterceptor = ContentTypeInterceptor.INSTANCE;
        long TIMEOUT_CONNECT = 30L;
        TimeUnit SECONDS = TimeUnit.SECONDS;
        // Sets a 30 s connect timeout, 60 s read and write timeouts, and a 30 s ping interval.
        builder.b(TIMEOUT_CONNECT, SECONDS);
        long TIMEOUT_READ = 60L;
        builder.c(TIMEOUT_READ, SECONDS);
        long TIMEOUT_WRITE = 60L;
        builder.d(TIMEOUT_WRITE, SECONDS);
        long TIMEOUT_PING = 30L;
        builder.a(TIMEOUT_PING, SECONDS);
        // Passing null here sets no cache.
        builder.a((f.d_2) null);
        builder.a(loggingInterceptor);
        return builder.a();
    }

    HttpClientInitializer() {
        super(0);
    }

    public static final HttpClientInitializer INSTANCE = new HttpClientInitializer();
}
