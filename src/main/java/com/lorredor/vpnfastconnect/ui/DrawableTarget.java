/*
 * Glide target that puts the loaded drawable into an ImageView and, when the drawable wraps a
 * bitmap, also hands that bitmap to a callback. ImageLoadKt uses it only when a callback is
 * supplied.
 */
package com.lorredor.vpnfastconnect.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.jvm.functions.Function1;

public final class DrawableTarget extends ImageViewTarget<Drawable>
{
    final ImageView imageView;
    final Function1 callback;

    /**
     * targetView goes to the superclass, while imageView is the view this class writes to;
     * ImageLoadKt passes the same view for both.
     */
    DrawableTarget(final ImageView imageView, final Function1 callback, final ImageView targetView) {
        super(targetView);
        this.imageView = imageView;
        this.callback = callback;
    }

    @Override
    public void onResourceReady(final Drawable drawable, final Transition<? super Drawable> transition) {
        // The superclass call shows the drawable through setResource before the bitmap path below
        // runs.
        super.onResourceReady(drawable, transition);
        BitmapDrawable bitmapDrawable;
        if (!(drawable instanceof BitmapDrawable)) {
            bitmapDrawable = null;
        }
        else {
            bitmapDrawable = (BitmapDrawable)drawable;
        }
        Bitmap bitmap;
        if (bitmapDrawable != null) {
            bitmap = bitmapDrawable.getBitmap();
        }
        else {
            bitmap = null;
        }
        // A drawable that is not a BitmapDrawable stays as setResource showed it, and the callback
        // is not called.
        if (bitmap != null) {
            this.imageView.setImageBitmap(bitmap);
            this.callback.invoke(bitmap);
        }
    }

    @Override
    protected void setResource(final Drawable drawable) {
        // Also receives the placeholder and error drawables from the superclass, not just the
        // final result.
        this.imageView.setImageDrawable(drawable);
    }
}
