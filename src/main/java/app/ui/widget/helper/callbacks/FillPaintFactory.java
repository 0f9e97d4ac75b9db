package app.ui.widget.helper.callbacks;

import android.content.Context;
import android.graphics.Paint;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds an anti-aliased fill Paint in the context's color resource. Each call returns a new
 * Paint.
 */
public final class FillPaintFactory extends Lambda<Paint> implements Function0<Paint> {
    public final Context context;

    @Override
    public final Paint invoke() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(this.context, 2131099695));
        return paint;
    }

    public FillPaintFactory(Context context) {
        super(0);
        this.context = context;
    }
}
