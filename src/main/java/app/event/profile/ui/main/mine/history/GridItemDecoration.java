package app.event.profile.ui.main.mine.history;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrolix.dalsaren.common.DimensionUtil;

public final class GridItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        GridLayoutManager gridLayoutManager = layoutManager instanceof GridLayoutManager ? (GridLayoutManager)layoutManager : null;
        // Offsets are set only under a GridLayoutManager; other layout managers get none.
        if (gridLayoutManager != null) {
            int position = gridLayoutManager.getPosition(view);
            Integer dp = 28;
            Context context = contextView.getContext();

            // Default top gap is 28dp; only the first row overrides it below.
            outRect.top = (int) DimensionUtil.INSTANCE.dpToPx(dp, context);
            // two columns: the outer side of each item gets the wider margin
            if (position % 2 == 0) {
                dp = 24;
                context = contextView.getContext();

                outRect.left = (int) DimensionUtil.INSTANCE.dpToPx(dp, context);
                dp = 7;
                context = contextView.getContext();

                outRect.right =  (int) DimensionUtil.INSTANCE.dpToPx(dp, context);
            } else {
                dp = 7;
                context = contextView.getContext();


                outRect.left = (int) DimensionUtil.INSTANCE.dpToPx(dp, context);
                dp = 24;
                context = contextView.getContext();
                outRect.right = (int) DimensionUtil.INSTANCE.dpToPx(dp, context);
            }

            // Position 0 or 1 is the first row, so it gets 13dp on top. Position 5 is in the right
            // column and keeps 28dp on top, with left 7dp and right 24dp.
            if (position / 2 == 0) {
                dp = 13;
                context = contextView.getContext();

                outRect.top = (int) DimensionUtil.INSTANCE.dpToPx(dp, context);
            } else {
                int indexEndMode = (gridLayoutManager.getItemCount() - 1) / 2;
            }

        }

    }

    public GridItemDecoration( View contextView) {


        this.contextView = contextView;
    }
    public final View contextView;
}
