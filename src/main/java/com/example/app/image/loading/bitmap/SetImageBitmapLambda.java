/*
 * Adapts a subsampling image view into a one-argument Kotlin function, so code that produces a
 * bitmap can hand it straight to the view.
 */
package com.example.app.image.loading.bitmap;

import android.graphics.Bitmap;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/* Shows the given bitmap in the captured image view as a cached bitmap source. */
public final class SetImageBitmapLambda extends Lambda implements Function1 {
    public final SubsamplingScaleImageView imageView;

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object o) {
        // The generic entry casts to Bitmap, so any other argument type throws ClassCastException;
        // it then returns Unit.
        invoke((Bitmap) o);
        return Unit.INSTANCE;
    }

    public final void invoke(Bitmap it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        this.imageView.setImage(ImageSource.cachedBitmap(it));
    }

    public SetImageBitmapLambda(SubsamplingScaleImageView view) {
        // Arity 1 matches the single-argument Function1 contract.
        super(1);
        this.imageView = view;
    }
}
