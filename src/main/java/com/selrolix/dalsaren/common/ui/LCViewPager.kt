/*
 * Adds two switches to ViewPager. One stops it from intercepting touches at all. The other decides
 * how horizontal RecyclerViews inside pages affect paging, and it is applied through canScroll.
 */
package com.selrolix.dalsaren.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

open class LCViewPager @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ViewPager(context, attributeSet) {

    companion object {
        const val TAG = "LCViewPager"
    }

    var isForceDontInterceptTouchEvent = false

    /**
     * 是否禁用横向recyclerView
     */
    var isDisableHorizontalRecyclerViewScroll = false

    /**
     * ViewPager calls this recursively down the view tree. A RecyclerView with a horizontal
     * LinearLayoutManager, including a GridLayoutManager, returns the flag directly. At the
     * default of false it counts as not scrollable, so the pager claims horizontal swipes over it;
     * at true it counts as scrollable and keeps the swipe. Other views and layout managers use the
     * default check.
     */
    override fun canScroll(v: View?, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        v ?: return super.canScroll(v, checkV, dx, x, y)
        if (v is RecyclerView) {
            val lm = v.layoutManager as? LinearLayoutManager ?: return super.canScroll(
                v,
                checkV,
                dx,
                x,
                y
            )

            if (lm.orientation == LinearLayoutManager.HORIZONTAL) {
                return isDisableHorizontalRecyclerViewScroll
            }
        }
        return super.canScroll(v, checkV, dx, x, y)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Forcing skips super entirely, so the pager never starts a drag by interception; events
        // that reach it directly still go to onTouchEvent.
        if (isForceDontInterceptTouchEvent) {
            return false
        }

        var ret: Boolean
        ret = try {
            super.onInterceptTouchEvent(ev)
        } catch (ex: IllegalArgumentException) {
            // 拦截时抛出的异常直接忽略，不拦截事件
            false
        }
        return ret
    }

}
