/*
 * Bitmap callback that does nothing beyond rejecting a null bitmap, shared through the single
 * INSTANCE.
 */
package com.app.core.net.image.callback;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EmptyBitmapCallback extends Lambda implements Function1 {
    public static final EmptyBitmapCallback INSTANCE = new EmptyBitmapCallback();

    @Override
    public Object invoke(Object o) {
        // The generic entry casts to Bitmap, so another type throws ClassCastException.
        invoke((Bitmap) o);
        return Unit.INSTANCE;
    }

    public EmptyBitmapCallback() {
        super(1);
    }

    public final void invoke(Bitmap it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }
}
