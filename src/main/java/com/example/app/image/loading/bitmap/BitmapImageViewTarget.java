/*
 * Receives a Glide bitmap load bound to a view, writes the bitmap into a BitmapHolder and passes
 * that holder to a callback. Cleared and failed loads do nothing, so the callback runs only when a
 * bitmap arrives.
 */
package com.example.app.image.loading.bitmap;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import com.example.app.core.model.image.BitmapHolder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapImageViewTarget extends CustomViewTarget<View, Bitmap> {
    public final BitmapHolder bitmapHolder;
    public final Function1 callback;
    public final View imageView;

    public BitmapImageViewTarget(BitmapHolder bitmapHolder, Function1 callback, View imageView, View targetView) {
        // Glide binds the request to targetView, which may be a different view from the stored
        // imageView.
        super(targetView);
        this.bitmapHolder = bitmapHolder;
        this.callback = callback;
        this.imageView = imageView;
    }

    /* Stores the loaded bitmap in the holder and hands the holder to the callback. */
    @Override
    @SuppressLint("CheckResult")
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> p1) {
        Intrinsics.checkParameterIsNotNull(resource, "resource");
        // The holder is filled before the callback runs, so the callback sees the new bitmap; each
        // ready load reuses this same holder.
        this.bitmapHolder.setBitmap(resource);
        this.callback.invoke(this.bitmapHolder);
    }

    /**
     * Nothing is reset here, so the holder keeps its last bitmap after the target is cleared.
     */
    @Override
    public void onResourceCleared(Drawable p0) {
    }

    @Override
    public void onLoadFailed(Drawable p0) {
    }
}
