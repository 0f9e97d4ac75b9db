/*
 * Smooth scroller that aligns the target item with the start edge and animates only the first leg
 * of a scroll. If the target is still not reached after that leg, the next interim target makes it
 * jump straight there.
 */
package com.draberia.dalsaren.common.core

import android.content.Context
import android.view.animation.AccelerateInterpolator
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class OneTimeSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    private var scrolled = false

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }

    override fun getHorizontalSnapPreference(): Int {
        return SNAP_TO_START
    }

    override fun updateActionForInterimTarget(action: RecyclerView.SmoothScroller.Action) {
        if (scrolled) {
            action.jumpTo(targetPosition)
        } else {
            super.updateActionForInterimTarget(action)
            action.setInterpolator(AccelerateInterpolator(0F))
            // This flag is never reset, so a reused instance jumps on every later interim target.
            scrolled = true
        }
    }
}
