/*
 * Item decoration that spaces a two-column grid. It works only when the RecyclerView uses a
 * GridLayoutManager and leaves offsets untouched otherwise.
 */
package com.app.core.ui.main.notes.recipes;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.UiUtils;

public final class ProfileUserDetailObserver extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        boolean isGrid = layoutManager instanceof GridLayoutManager;
        GridLayoutManager gridLayoutManager = !isGrid ? null : (GridLayoutManager) layoutManager;
        if (gridLayoutManager != null) {
            int position = gridLayoutManager.getPosition(view);
            Context context = view.getContext();
            int topDp = 28;
            // Every item starts with 28dp of top space, converted to pixels for the view's
            // context.
            outRect.top = (int) UiUtils.dipToPx(Integer.valueOf(topDp), context);
            // two columns: even positions sit on the left, odd ones on the right
            if (position % 2 == 0) {
                // The wide 24dp gap is on the outer edge and 7dp on the inner edge, giving 14dp
                // between the two columns.
                outRect.left = (int) UiUtils.dipToPx(24, context);
                outRect.right = (int) UiUtils.dipToPx(7, context);
            } else {
                outRect.left = (int) UiUtils.dipToPx(7, context);
                outRect.right = (int) UiUtils.dipToPx(24, context);
            }
            // For example, position 5 is odd, so left 7dp and right 24dp, and it is in row 2, so
            // it keeps its 28dp top.
            int rowIndex = position / 2;
            if (rowIndex == 0) {
                // The first row, positions 0 and 1, gets no top space.
                outRect.top = (int) UiUtils.dipToPx(0, context);
            } else {
                int lastRow = (gridLayoutManager.getItemCount() - 1) / 2;
            }
        }
    }
}
