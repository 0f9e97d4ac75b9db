/*
 * Moves the bottom bar's inner delegate offset from its full dimension toward zero as vertical
 * scroll grows, logging each update.
 */
package com.selrolix.dalsaren.ui.infrastructure.recyclerview.scroll

import androidx.recyclerview.widget.RecyclerView

import com.selrolix.dalsaren.ui.infrastructure.lcbottombar.LCCollapsibleBottomBar

/**
 * 当 recycler_view 滚动时，按滚动距离收起底部栏
 */
class LCCollapsibleBottomBarExtension(
        val bar: LCCollapsibleBottomBar
) : LCRecyclerWatcher.WatcherExtension {

    override fun onNewProgress(progressX: Int, progressY: Int, recyclerView: RecyclerView) {
        val barDimen = bar.innerDelegateDimension
        // With barDimen 120: progressY 30 gives 90, progressY 200 clamps to 120 and gives 0, and a
        // negative progressY clamps to 0 and gives 120.
        bar.innerDelegateOffset = barDimen - progressY.coerceIn(0, barDimen)
        logger.logInfo("progressY = $progressY，barDimen = $barDimen，bar.innerDelegateOffset = ${bar.innerDelegateOffset}")
    }
}
