/*
 * Adapts SaveBitmapAction into a one-argument Kotlin function that takes a Bitmap, so it can be
 * passed wherever a Function1 callback is expected.
 */
package app.base.ui.gallery.pager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.graphics.Bitmap;

public final class BitmapSaveHandler extends Lambda implements Function1 {
    public final SaveBitmapAction $delegate;

    public BitmapSaveHandler(SaveBitmapAction $boundMethod) {
        $delegate = $boundMethod;
        super(1);
    }

    @Override
    public Object invoke(Object p1) {
        // The generic entry point casts its argument to Bitmap, so any other type throws
        // ClassCastException.
        invoke((Bitmap) p1);
        return Unit.INSTANCE;
    }

    public final void invoke(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        this.$delegate.invoke(bitmap);
    }
}
