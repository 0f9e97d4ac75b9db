/*
 * Adds horizontal gaps between the children of a RecyclerView, sized from an 8dp unit converted by
 * DimensionUtil, with wider gaps at both ends of the list. RecyclerView asks getItemOffsets for
 * each child during layout. Only left and right are written here, so top and bottom keep whatever
 * values the rect arrives with.
 */
package app.image.bitmap;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selrolix.dalsaren.common.DimensionUtil;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NotNull Rect outRect,
                               @NotNull View view,
                               @NotNull RecyclerView parent,
                               @NotNull RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        int position = parent.getChildLayoutPosition(view);
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // spacing unit of 8dp; the first item gets double left spacing, the last item double right spacing
        int unit = (int) DimensionUtil.INSTANCE.dpToPx(8, context);
        // At density 2.0 the unit is 16px, giving the first item left 32, middle items left 16,
        // and the last item left 16 and right 32. A one-item list only takes this branch, so it
        // gets no right gap.
        if (position == 0) {
            outRect.left = unit * 2;
        } else {
            RecyclerView.Adapter<?> adapter = parent.getAdapter();
            // With no adapter attached, this throws a NullPointerException instead of falling back
            // to some spacing.
            if (adapter == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            Intrinsics.checkNotNullExpressionValue(adapter, "parent.adapter!!");
            if (position == adapter.getItemCount() - 1) {
                outRect.left = unit;
                outRect.right = unit * 2;
            } else {
                outRect.left = unit;
            }
        }
    }
}
