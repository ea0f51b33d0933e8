/*
 * Loads an image into an ImageView through Glide with one call, exposing animation, transform,
 * cache-only, thumbnail, placeholder, error and circle-crop choices as arguments. The choices are
 * gathered into one RequestOptions that is applied before into() starts the request. With a
 * callback, the request goes into a DrawableTarget so the caller also gets the bitmap; otherwise
 * Glide loads straight into the view. loadImage and load$default supply default arguments.
 */
package com.lorredor.vpnfastconnect.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImageLoadKt
{
    public static final void load(final ImageView imageView, final Object model, final boolean crossFade, final Object placeholder, final Object error, final float thumbnailMultiplier, final boolean dontTransform, final boolean onlyRetrieveFromCache, final boolean circleCrop, final Transformation<Bitmap> transformation, final Function1<? super Bitmap, Unit> callback) {
        final RequestBuilder<Drawable> requestBuilder = Glide.with(imageView.getContext()).load(model);
        final RequestOptions options = new RequestOptions();
        // crossFade false calls options.dontAnimate() on the request options.
        if (!crossFade) {
            options.dontAnimate();
        }
        if (dontTransform) {
            options.dontTransform();
        }
        if (onlyRetrieveFromCache) {
            options.onlyRetrieveFromCache(true);
        }
        // 0 means no thumbnail; e.g. 0.25f first loads a copy at a quarter of the target size.
        if (thumbnailMultiplier != 0.0f) {
            requestBuilder.thumbnail(thumbnailMultiplier);
        }
        if (transformation != null) {
            options.transform(transformation);
        }
        // Only a Drawable or an Integer resource id is used; a placeholder of any other type is
        // ignored, and error below follows the same rule.
        if (placeholder != null) {
            if (placeholder instanceof Drawable) {
                options.placeholder((Drawable)placeholder);
            }
            else if (placeholder instanceof Integer) {
                options.placeholder((int)placeholder);
            }
        }
        if (error != null) {
            if (error instanceof Drawable) {
                options.error((Drawable)error);
            }
            else if (error instanceof Integer) {
                options.error((int)error);
            }
        }
        if (circleCrop) {
            options.circleCrop();
        }
        // Options must be applied before into(), since into() starts the load.
        requestBuilder.apply(options);
        if (callback != null) {
            requestBuilder.into(new DrawableTarget(imageView, callback, imageView));
        }
        else {
            requestBuilder.into(imageView);
        }
    }

    public static final void loadImage(final ImageView imageView, final String url) {
        // Same as load with every default: cross-fade on, no placeholder, error, thumbnail,
        // transform or crop, and no callback.
        load(imageView, url, true, null, null, 0.0f, false, false, false, null, null);
    }

    // Each set bit of mask selects the default value for the matching argument.
    public static void load$default(final ImageView imageView, final Object model, final boolean crossFade, final Object placeholder, final Object error, final float thumbnailMultiplier, final boolean dontTransform, final boolean onlyRetrieveFromCache, final boolean circleCrop, final Transformation<Bitmap> transformation, final Function1 callback, final int mask, final Object marker) {
        // Bits 2 through 0x200 cover crossFade through callback; e.g. mask 0x3FE gives exactly the
        // call loadImage makes. Bit 1 has no default here.
        load(imageView, model, (mask & 2) != 0 ? true : crossFade, (mask & 4) != 0 ? null : placeholder, (mask & 8) != 0 ? null : error,
                (mask & 0x10) != 0 ? 0.0f : thumbnailMultiplier, (mask & 0x20) != 0 ? false : dontTransform, (mask & 0x40) != 0 ? false : onlyRetrieveFromCache,
                (mask & 0x80) == 0 ? circleCrop : false, (mask & 0x100) != 0 ? null : transformation, (mask & 0x200) == 0 ? callback : null);
    }
}
