package com.lorredor.vpnfastconnect.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ImageLoadKt
{
    /**
     * Loads model into the view. A Drawable or an Integer resource id is accepted for placeholder
     * and error; any other type is ignored. A thumbnailMultiplier of 0 means no thumbnail.
     */
    public static final void load(final ImageView $this$load, final Object model, final boolean crossFade, final Object placeholder, final Object error, final float thumbnailMultiplier, final boolean dontTransform, final boolean onlyRetrieveFromCache, final boolean circleCrop, final c.b.a.c.b.n transformation, final Function1<? super Bitmap, Unit> callback) {
        Intrinsics.checkParameterIsNotNull($this$load, "$this$load");
        final c.b.a.j<Drawable> requestBuilder = c.b.a.c_2.b($this$load.getContext()).a(model);
        final c.b.a.g.d_2 options = new c.b.a.g.d_2();
        // crossFade false calls options.d() on the request options.
        if (!crossFade) {
            options.d();
        }
        if (dontTransform) {
            options.e();
        }
        if (onlyRetrieveFromCache) {
            options.b();
        }
        // The exact comparison with 0.0f matches the default that load$default passes in.
        if (thumbnailMultiplier != 0.0f) {
            requestBuilder.a(thumbnailMultiplier);
        }
        if (transformation != null) {
            options.a(transformation);
        }
        if (placeholder != null) {
            if (placeholder instanceof Drawable) {
                options.b((Drawable)placeholder);
            }
            else if (placeholder instanceof Integer) {
                options.b((int)placeholder);
            }
        }
        if (error != null) {
            if (error instanceof Drawable) {
                options.a((Drawable)error);
            }
            else if (error instanceof Integer) {
                options.a((int)error);
            }
        }
        if (circleCrop) {
            // Circle crop is applied after any custom transformation has been set.
            options.c().a();
        }
        requestBuilder.a(options);
        // With a callback the custom target both displays the result and reports it; without one
        // the view is the target.
        if (callback != null) {
            requestBuilder.a(new DrawableTarget($this$load, callback, $this$load));
        }
        else {
            requestBuilder.a($this$load);
        }
    }

    // Each set bit of mask selects the default value for the matching argument.
    public static void load$default(final ImageView $this$load, final Object model, final boolean crossFade, final Object placeholder, final Object error, final float thumbnailMultiplier, final boolean dontTransform, final boolean onlyRetrieveFromCache, final boolean circleCrop, final c.b.a.c.b.n transformation, final Function1 callback, final int mask, final Object marker) {
        // For example, mask 0x202 forces crossFade to true and the callback to null, while the
        // other arguments pass through unchanged.
        load($this$load, model, (mask & 2) != 0 ? true : crossFade, (mask & 4) != 0 ? null : placeholder, (mask & 8) != 0 ? null : error,
                (mask & 0x10) != 0 ? 0.0f : thumbnailMultiplier, (mask & 0x20) != 0 ? false : dontTransform, (mask & 0x40) != 0 ? false : onlyRetrieveFromCache,
                (mask & 0x80) == 0 ? circleCrop : false, (mask & 0x100) != 0 ? null : transformation, (mask & 0x200) == 0 ? callback : null);
    }
}
