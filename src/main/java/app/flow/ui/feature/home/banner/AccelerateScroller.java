/*
 * Adds horizontal spacing around each item of a RecyclerView laid out by a LinearLayoutManager,
 * with wider gaps at the two ends of the list than between items.
 */
package app.flow.ui.feature.home.banner;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.UiUtils;

public final class AccelerateScroller extends RecyclerView.ItemDecoration {
    public final Context context;

    public AccelerateScroller(Context context) {
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childLayoutPosition = parent.getChildLayoutPosition(view);
        // A view with no layout position, such as one being removed, keeps whatever offsets it
        // already had.
        if (childLayoutPosition == -1) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Other layout managers get no offsets at all.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) (layoutManager instanceof LinearLayoutManager ? layoutManager : null);
        if (linearLayoutManager != null) {
            // Both sizes are converted again on every call and cast to int, which drops any pixel
            // fraction.
            int edgeSpacing = (int) UiUtils.dipToPx(24, this.context);
            int innerSpacing = (int) UiUtils.dipToPx(7.5d, this.context);
            // Wider spacing before the first item and after the last one
            if (childLayoutPosition == 0) {
                outRect.left = edgeSpacing;
                outRect.right = innerSpacing;
            } else if (childLayoutPosition == linearLayoutManager.getItemCount() - 1) {
                outRect.left = innerSpacing;
                outRect.right = edgeSpacing;
            } else {
                outRect.left = innerSpacing;
                outRect.right = innerSpacing;
            }
        }
    }
}
