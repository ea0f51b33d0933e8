/*
 * OkHttp interceptor that rebuilds each request without its Content-Type header and passes it on
 * down the chain.
 */
package com.lorredor.vpnfastconnect.network;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

final class ContentTypeInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.removeHeader("Content-Type");
        return chain.proceed(requestBuilder.build());
    }

    ContentTypeInterceptor() {
    }

    /**
     * Shared stateless instance; the constructor is package-private.
     */
    public static final ContentTypeInterceptor INSTANCE = new ContentTypeInterceptor();
}
