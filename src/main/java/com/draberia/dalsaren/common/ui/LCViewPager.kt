/*
 * A ViewPager with two switches: one stops it from intercepting touches at all, and one sets how
 * horizontal LinearLayoutManager RecyclerViews inside pages take part in the swipe check.
 */
package com.draberia.dalsaren.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

open class LCViewPager(
    context: Context, attributeSet: AttributeSet? = null
) : ViewPager(context, attributeSet) {

    var disableHorizontalRecyclerViewScroll = false

    var forceDontInterceptTouchEvent = false

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Without interception the pager never starts a swipe, and children keep every gesture.
        if (forceDontInterceptTouchEvent) {
            return false
        }

        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            false
        }
    }

    override fun canScroll(
        v: View?,
        checkV: Boolean,
        dx: Int,
        x: Int,
        y: Int
    ): Boolean {
        if (v == null) {
            return super.canScroll(v, checkV, dx, x, y)
        }

        if (v is RecyclerView) {
            // Lists without a LinearLayoutManager use the normal check.
            val lm = (v.layoutManager as? LinearLayoutManager) ?: return super.canScroll(
                v,
                checkV,
                dx,
                x,
                y
            )
            // 横向的 RecyclerView 是否可滚动由开关决定
            if (lm.orientation == LinearLayoutManager.HORIZONTAL) {
                // The answer ignores dx and the list's real scroll state; true stops the pager
                // from swiping over any horizontal list, and false lets it swipe over one even
                // when the list could scroll.
                return disableHorizontalRecyclerViewScroll
            }
        }
        return super.canScroll(v, checkV, dx, x, y)
    }
}
