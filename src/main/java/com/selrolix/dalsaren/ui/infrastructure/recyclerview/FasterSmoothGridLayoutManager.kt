/*
 * A single-span grid layout manager whose smoothScrollToPosition uses its own
 * LinearSmoothScroller, so programmatic smooth scrolls run at a fixed fast pace. The scroll speed
 * comes from a constant scaled by the app's display density. Each scroll's time is capped at the
 * time it would take to move 3000 pixels.
 */
package com.selrolix.dalsaren.ui.infrastructure.recyclerview

import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.selrolix.dalsaren.config.LCApp

/**
 * 代码里面传入一个SmoothScroller，实现加快滑动速度。
 */
class FasterSmoothGridLayoutManager protected constructor() :
    GridLayoutManager(null, 1) {

    companion object {
        /**
         * Computed once from the app's density and divided by the scroller's density below, so on
         * the same display the speed is 0.02 ms per pixel; for example, density 3 gives 0.06 / 3 =
         * 0.02.
         */
        private val MILLISECONDS_PER_INCH =
            0.02f * LCApp.getApp().resources.displayMetrics.density
    }

    override fun smoothScrollToPosition(
            recyclerView: RecyclerView,
            state: RecyclerView.State,
            position: Int,
    ) {
        val linearSmoothScroller =
            object : LinearSmoothScroller(recyclerView.context) {

                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    return MILLISECONDS_PER_INCH / displayMetrics.density
                }

                override fun calculateTimeForScrolling(dx: Int): Int {
                    // Clamps the distance so long jumps take no longer than 3000 pixels would; for
                    // example, dx 10000 is timed as 3000, which makes far targets move faster per
                    // pixel.
                    return super.calculateTimeForScrolling(if (dx > 3000) 3000 else dx)
                }

                override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                    // Scroll direction comes from the enclosing grid manager's own vector for the
                    // target.
                    return this@FasterSmoothGridLayoutManager.computeScrollVectorForPosition(
                        targetPosition
                    )
                }
            }
        linearSmoothScroller.targetPosition = position
        startSmoothScroll(linearSmoothScroller)
    }
}
