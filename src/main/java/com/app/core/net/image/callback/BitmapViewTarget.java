/*
 * Glide view target that hands each loaded bitmap to a callback instead of setting it on the view;
 * clearing and load failure do nothing.
 */
package com.app.core.net.image.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BitmapViewTarget extends CustomViewTarget<View, Bitmap> {
    public final Function1 callback;
    public final View placeholderView;

    public BitmapViewTarget(Function1 callback, View placeholderView, View targetView) {
        // Glide sizes and tracks the request by targetView, waiting for its layout when no
        // explicit size is set.
        super(targetView);
        this.callback = callback;
        this.placeholderView = placeholderView;
    }

    @Override
    public void onResourceReady(Bitmap bitmap,
                                Transition<? super Bitmap> transition) {
        // Glide passes a non-null resource here; a null would make this check throw before the
        // callback runs.
        Intrinsics.checkNotNullParameter(bitmap, "resource");
        // The callback's return value is discarded.
        this.callback.invoke(bitmap);
    }

    @Override
    public void onResourceCleared(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }
}
