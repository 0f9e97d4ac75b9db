/*
 * Sets horizontal item offsets for a RecyclerView: 24dp on the outer edge of the first and last
 * positions and 7.5dp everywhere else, converted to pixels on each call.
 */
package app.ui.main.flow.home.banner.item;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.base2.UiUtils;

// Wider outer spacing on the first and last item, narrow spacing between items.
public final class BannerSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter;
        int childLayoutPosition = parent.getChildLayoutPosition(view);
        // A position of -1 means the view has no resolved position, so outRect is left as passed.
        if (childLayoutPosition == -1) {
            return;
        }
        Context context = view.getContext();
        int dipToPx = (int) UiUtils.dipToPx(24, context);
        int dipToPx2 = (int) UiUtils.dipToPx(7.5d, context);
        outRect.left = dipToPx2;
        outRect.right = dipToPx2;
        // This is checked before the last-item test, so a single-item list gets 24dp left and
        // 7.5dp right.
        if (childLayoutPosition == 0) {
            outRect.left = dipToPx;
            outRect.right = dipToPx2;
            return;
        }
        int i = 0;
        if ((adapter = parent.getAdapter()) != null) {
            i = adapter.getItemCount();
        }
        // With no adapter the count stays 0 and no position matches; with 5 items, position 4 gets
        // the wide right edge.
        if (childLayoutPosition == i - 1) {
            outRect.left = dipToPx2;
            outRect.right = dipToPx;
            return;
        }
        outRect.left = dipToPx2;
        outRect.right = dipToPx2;
    }
}
