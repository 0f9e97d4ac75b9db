/*
 * Spaces the items of a two-column grid list. Position parity picks the column: even items sit on
 * the left with 24dp outside and 7dp inside, and odd items mirror that. Every row gets 28dp above
 * it except the first, which gets 13dp. The stored view is used only for the Context needed in the
 * dp-to-pixel conversions.
 */
package app.event.profile.ui.main.mine.history;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrolix.dalsaren.common.DimensionUtil;

public final class GridItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // If the layout manager is not a GridLayoutManager, outRect is left unchanged and items
        // get no extra offsets.
        GridLayoutManager gridLayoutManager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager)layoutManager : null;
        if (gridLayoutManager != null) {
            int position = gridLayoutManager.getPosition(view);

            outRect.top = (int) DimensionUtil.INSTANCE.dpToPx(28, contextView.getContext());
            // two columns: the outer side of each item gets the wider margin
            if (position % 2 == 0) {
                outRect.left = (int) DimensionUtil.INSTANCE.dpToPx(24, contextView.getContext());
                outRect.right =  (int) DimensionUtil.INSTANCE.dpToPx(7, contextView.getContext());
            } else {
                outRect.left = (int) DimensionUtil.INSTANCE.dpToPx(7, contextView.getContext());
                outRect.right = (int) DimensionUtil.INSTANCE.dpToPx(24, contextView.getContext());
            }

            // Integer division gives the row, so only positions 0 and 1 get the smaller top. For
            // example, position 3 is odd and in row 1, so it gets left 7dp, right 24dp and top
            // 28dp.
            if (position / 2 == 0) {
                outRect.top = (int) DimensionUtil.INSTANCE.dpToPx(13, contextView.getContext());
            }

        }

    }

    public GridItemDecoration( View contextView) {


        this.contextView = contextView;
    }
    public final View contextView;
}
