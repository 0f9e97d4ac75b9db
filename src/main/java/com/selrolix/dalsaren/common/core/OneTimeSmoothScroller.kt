/*
 * Smooth scroller that animates toward the target only on its first interim step, accelerating,
 * then jumps straight to the target position.
 */
package com.selrolix.dalsaren.common.core

import android.content.Context
import android.view.animation.AccelerateInterpolator
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class OneTimeSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    private var firstScrollDone = false

    /**
     * Aligns the target item's top edge with the list's top.
     */
    override fun getVerticalSnapPreference(): Int = SNAP_TO_START

    override fun updateActionForInterimTarget(action: RecyclerView.SmoothScroller.Action) {
        if (!firstScrollDone) {
            super.updateActionForInterimTarget(action)
            action.interpolator = AccelerateInterpolator(1.5f)
            firstScrollDone = true
        } else {
            // Later interim updates skip animation and land on the target in one jump.
            action.jumpTo(targetPosition)
        }
    }
}
