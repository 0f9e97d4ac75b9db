/*
 * Tunes a scroll animation for a grid. The scroll direction comes from the held layout manager,
 * the speed is a shared base value divided by screen density, and the distance used for timing is
 * capped before the superclass computes the duration.
 */
package app.ui.pager.listener;

import app.anim.ErrorToastConsumer;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.RecyclerView;

import com.selrolix.dalsaren.ui.infrastructure.recyclerview.FasterSmoothGridLayoutManager;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GridSmoothScroller extends ErrorToastConsumer {
    public final FasterSmoothGridLayoutManager layoutManager;
    public final RecyclerView recyclerView;

    public GridSmoothScroller(@NotNull FasterSmoothGridLayoutManager layoutManager, @NotNull RecyclerView recyclerView, @NotNull Context context) {
        super(context);
        this.layoutManager = layoutManager;
        this.recyclerView = recyclerView;
    }

    @Override
    @Nullable
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // Delegates so the direction agrees with how the layout manager places positions; the
        // result may be null.
        return this.layoutManager.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    public float calculateSpeed(@NotNull DisplayMetrics displayMetrics) {
        // A density of 2.0 gives half the value that a density of 1.0 gives.
        return FasterSmoothGridLayoutManager.Companion.getBaseSpeed() / displayMetrics.density;
    }

    @Override
    public int calculateTimeForScrolling(int dx) {
        // Caps the distance used for timing so long scrolls stay short
        int d = dx;
        // Only positive distances are clamped: a dx of 5000 is timed as 3000, while a dx of -5000
        // passes through unchanged.
        if (dx > 3000) {
            d = 3000;
        }

        return super.calculateTimeForScrolling(d);
    }
}
