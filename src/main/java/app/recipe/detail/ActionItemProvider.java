/*
 * Sets per-item spacing in a RecyclerView by choosing offsets from each item's view type and
 * converting dip values to pixels with UiUtils. Two types get fixed full-width margins. Two others
 * are laid out as two columns, where even or odd layout position picks which side gets the wide
 * outer gap. Items of any other type leave outRect as it arrives.
 */
package app.recipe.detail;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.base2.UiUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ActionItemProvider extends RecyclerView.ItemDecoration {
    /**
     * Column count for view type 1625, so the position modulo this picks the left or right column.
     */
    public final int spanCount = 2;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Without a layout manager the item's view type cannot be read, so no offsets are set.
        if (manager == null) {
            return;
        }
        Intrinsics.checkNotNullExpressionValue(manager, "parent.layoutManager ?: return");
        Context context = view.getContext();
        // Offsets depend on the item's view type
        int parseInt = manager.getItemViewType(view);
        // The column is chosen from this position in the whole list, not the position among items
        // of the same type.
        int childPosition = parent.getChildLayoutPosition(view);
        switch (parseInt) {
            case 1623: {
                outRect.top = (int) UiUtils.dipToPx(42, context);
                outRect.bottom = (int) UiUtils.dipToPx(48, context);
                outRect.left = (int) UiUtils.dipToPx(24, context);
                outRect.right = (int) UiUtils.dipToPx(24, context);
                return;
            }
            case 1624: {
                outRect.top = (int) UiUtils.dipToPx(0, context);
                outRect.bottom = (int) UiUtils.dipToPx(18, context);
                outRect.left = (int) UiUtils.dipToPx(24, context);
                outRect.right = (int) UiUtils.dipToPx(24, context);
                return;
            }
            case 1625: {
                int outerSpacing = (int) UiUtils.dipToPx(24, parent.getContext());
                int innerSpacing = (int) UiUtils.dipToPx(7, parent.getContext());
                // Both branches give a zero top, so grid rows are separated only by the bottom
                // offset.
                if (childPosition / 2 == 0) {
                    outRect.top = 0;
                } else {
                    outRect.top = 0;
                }
                outRect.bottom = outerSpacing;
                // Even positions form the left column. For example, position 4 gives 4 % 2 == 0,
                // so it gets 24dip on the outer left and 7dip toward its neighbour. Odd positions
                // mirror this.
                if (childPosition % this.spanCount == 0) {
                    outRect.left = outerSpacing;
                    outRect.right = innerSpacing;
                    return;
                }
                if (childPosition % this.spanCount == 1) {
                    outRect.right = outerSpacing;
                    outRect.left = innerSpacing;
                }
                return;
            }
            default: {
                // View type 1632 repeats the same two-column split, but uses a fixed modulus of 2
                // instead of spanCount and converts with the item's own context.
                if (parseInt == 1632) {
                    if (childPosition % 2 == 0) {
                        outRect.left = (int) UiUtils.dipToPx(24, context);
                        outRect.right = (int) UiUtils.dipToPx(7, context);
                    } else {
                        outRect.left = (int) UiUtils.dipToPx(7, context);
                        outRect.right = (int) UiUtils.dipToPx(24, context);
                    }
                    outRect.top = 0;
                    outRect.bottom = (int) UiUtils.dipToPx(24, context);
                }
                return;
            }
        }
    }
}
