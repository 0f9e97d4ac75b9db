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

    public BitmapViewTarget(Function1 callback, View view, View view2) {
        // Glide sizes and binds the request to the second view. The first view is only stored.
        super(view2);
        this.callback = callback;
        this.placeholderView = view;
    }

    @Override
    public void onResourceReady(Bitmap bitmap,
                                Transition<? super Bitmap> transition) {
        Intrinsics.checkNotNullParameter(bitmap, "resource");
        // The callback runs only on success.
        this.callback.invoke(bitmap);
    }

    @Override
    public void onResourceCleared(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }
}
