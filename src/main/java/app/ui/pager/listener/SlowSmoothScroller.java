/*
 * Scroll animation whose speed is fixed at 10 divided by the screen's dots per inch.
 */
package app.ui.pager.listener;

import app.anim.ErrorToastConsumer;

import android.content.Context;
import android.util.DisplayMetrics;

import org.jetbrains.annotations.NotNull;

public final class SlowSmoothScroller extends ErrorToastConsumer {
    /**
     * Kept apart from the second context, which goes to the superclass.
     */
    public final Context context;

    public SlowSmoothScroller(Context context, @NotNull Context context1) {
        super(context1);
        this.context = context;
    }

    @Override
    public float calculateSpeed(@NotNull DisplayMetrics displayMetrics) {
        // At 320 dpi this returns 0.03125, and at 160 dpi it returns 0.0625.
        return 10.0F / (float)displayMetrics.densityDpi;
    }
}
