/*
 * Style span that replaces the paint's typeface with the "miui" family during both measuring and
 * drawing, using bold when the span's style is Typeface.BOLD and normal for any other style,
 * BOLD_ITALIC and ITALIC included.
 */
package com.selrolix.dalsaren.ui.base;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.StyleSpan;

public class MiStyleSpan extends StyleSpan {

    public MiStyleSpan(int style) {
        super(style);
    }

    private static void apply(Paint paint, int style) {
        if (style == Typeface.BOLD) {
            paint.setTypeface(Typeface.create("miui", Typeface.BOLD));
        } else {
            paint.setTypeface(Typeface.create("miui", Typeface.NORMAL));
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        apply(ds, getStyle());
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint, getStyle());
    }

    public MiStyleSpan(Parcel parcel) {
        super(parcel);
    }
}
