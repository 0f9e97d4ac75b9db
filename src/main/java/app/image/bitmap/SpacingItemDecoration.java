package app.image.bitmap;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.base2.UiUtils;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

/**
 * Gives every item one spacing unit on its left, and doubles it on the outer edges of the list, so
 * the gaps between neighbours stay one unit wide.
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NotNull Rect outRect,
                               @NotNull View view,
                               @NotNull RecyclerView parent,
                               @NotNull RecyclerView.State state) {
        Intrinsics.Wwwwwwwwwwwwwwwwwwwwwwwwwww(outRect, "outRect");
        Intrinsics.Wwwwwwwwwwwwwwwwwwwwwwwwwww(view, "view");
        Intrinsics.Wwwwwwwwwwwwwwwwwwwwwwwwwww(parent, "parent");
        Intrinsics.Wwwwwwwwwwwwwwwwwwwwwwwwwww(state, "state");
        // A view not yet laid out can report -1 here, which skips the first-item branch.
        int position = parent.getChildLayoutPosition(view);
        Context context = parent.getContext();
        Intrinsics.Wwwwwwwwwwwwwwwwwwwwwwwwwwww(context, "context");
        // spacing unit of 8dp; the first item gets double left spacing, the last item double right spacing
        int unit = (int) UiUtils.dipToPx((Integer) 8, context);
        // Checked before the last-item test, so a single-item list gets the doubled left edge but
        // no right spacing.
        if (position == 0) {
            outRect.left = unit * 2;
        } else {
            RecyclerView.Adapter<?> adapter = parent.getAdapter();
            // This branch ends in a throw, so a non-first item with no adapter never gets offsets.
            if (adapter == null) {
                Intrinsics.vL();
                throw null;
            }

            Intrinsics.Wwwwwwwwwwwwwwwwwwwwwwwwwwww(adapter, "parent.adapter!!");
            if (position == adapter.getItemCount() - 1) {
                outRect.left = unit;
                outRect.right = unit * 2;
            } else {
                outRect.left = unit;
            }
        }
    }
}
