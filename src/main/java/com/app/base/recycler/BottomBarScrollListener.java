/*
 * Moves a collapsible bottom bar in step with RecyclerView scrolling and logs each adjustment.
 */
package com.app.base.recycler;

import androidx.recyclerview.widget.RecyclerView;

import com.selrolix.dalsaren.ui.infrastructure.lcbottombar.LCCollapsibleBottomBar;

import kotlin.ranges.RangesKt;

public final class BottomBarScrollListener implements ScrollDispatcher.OnScrollListener {
    public final LCCollapsibleBottomBar bar;

    @Override
    public void onScrolled(int dx, int dy, RecyclerView recyclerView) {
        // With a dimension of 120, a dy of 50 gives an offset of 70, -30 gives 120 and 500 gives
        // 0, so the offset stays between 0 and the dimension.
        int barDimen = this.bar.getInnerDelegateDimension();
        // Collapse the bar by the scrolled distance, limited to its own dimension.
        this.bar.setInnerDelegateOffset(barDimen - RangesKt.coerceIn(dy, 0, barDimen));
        RecyclerWatcherLogger.getLogger().debug("progressY = " + dy + "，barDimen = " + barDimen + "，bar.innerDelegateOffset = " + this.bar.getInnerDelegateOffset());
    }

    public BottomBarScrollListener(LCCollapsibleBottomBar bar) {
        this.bar = bar;
    }
}
