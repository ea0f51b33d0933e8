package com.lorredor.vpnfastconnect.network;

import f.B;
import f.I;
import f.M;

import java.io.IOException;

/**
 * Interceptor that rewrites each request's headers before passing it on down the chain.
 */
final class ContentTypeInterceptor implements B {
    @Override
    public final M a(B.a_2 chain) throws IOException {
        I request = chain.a();
        I.a_2 newRequest = request.f();
        // Acts on the "Content-Type" header of the copied request. The original request is not
        // modified.
        newRequest.a("Content-Type");
        return chain.a(newRequest.a());
    }

    ContentTypeInterceptor() {
    }

    public static final ContentTypeInterceptor INSTANCE = new ContentTypeInterceptor();
}
