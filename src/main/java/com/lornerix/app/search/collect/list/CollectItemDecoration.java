/*
 * Item decoration that gives qualifying rows fixed margins: 24dp left and right, 10dp bottom, and
 * a top margin only on the first row. Views get no offsets here when there is no layout manager or
 * when its O00000 returns anything but 1617.
 */
package com.lornerix.app.search.collect.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.base.DimensionUtils;

import kotlin.jvm.internal.Intrinsics;

public final class CollectItemDecoration extends RecyclerView.ItemDecoration {

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        int position = parent.getChildLayoutPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager != null) {
            Intrinsics.checkNotNullExpressionValue(layoutManager, "parent.layoutManager ?: return");
            if (layoutManager.O00000(view) == 1617) {
                outRect.left = DimensionUtils.dp(24);
                outRect.right = DimensionUtils.dp(24);
                outRect.bottom = DimensionUtils.dp(10);
                // For example, the row at layout position 0 gets a 15dp top gap. A row at position
                // 3 gets 0, so consecutive rows are separated only by the 10dp bottom.
                if (position == 0) {
                    outRect.top = DimensionUtils.dp(15);
                } else {
                    outRect.top = DimensionUtils.dp(0);
                }
            }
        }
    }
}
