/*
 * Snaps a LinearLayoutManager list only while item 0, the header, is the first visible item,
 * settling with either the header or the second item flush at the top. findSnapView picks the view
 * after a plain scroll, findTargetSnapPosition picks by fling direction, and
 * calculateDistanceToFinalSnap turns the chosen view into a purely vertical offset. createScroller
 * supplies a fast smooth scroller whose final settle reuses that same offset. Once the first
 * visible item is past position 0, findSnapView returns null and findTargetSnapPosition returns
 * -1, so no snap happens.
 */
package com.selrolix.dalsaren.ui.infrastructure.recyclerview.snap

import android.util.DisplayMetrics
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * 一个简单的 RecyclerView 的 SnapHelper，仅仅用于第一个 Header，使列表停在 Header 或第二个 item 的顶部
 */
open class HeaderSnapHelper : SnapHelper() {

    /**
     * Filled on the first createScroller call and reused afterwards; it stays null if the lookup
     * fails.
     */
    private var mRecyclerView: RecyclerView? = null

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        // Only vertical: a view whose top is 80px down gives {0, 80}, and one whose top is 40px
        // above the edge gives {0, -40}.
        return intArrayOf(0, layoutManager.getDecoratedTop(targetView))
    }

    override fun createScroller(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {
        // Without ScrollVectorProvider no snap scroller is built, and a fling isn't snapped.
        if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            return null
        }
        if (mRecyclerView == null) {
            // SnapHelper 的 mRecyclerView 是私有的，通过反射读取
            try {
                val clazz = SnapHelper::class.java
                val field = clazz.getDeclaredField("mRecyclerView")
                field.isAccessible = true
                mRecyclerView = field[this] as RecyclerView
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            }
            // If the lookup failed, the base class's default scroller is used instead.
            if (mRecyclerView == null) {
                return super.createScroller(layoutManager)
            }
        }

        return object : LinearSmoothScroller(mRecyclerView!!.context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // 25 divided by dpi gives milliseconds per pixel, e.g. 0.0625 ms/px at 400 dpi.
                return 25f / displayMetrics.densityDpi
            }

            override fun calculateTimeForScrolling(dx: Int): Int {
                // Each scroll segment is capped at 100 ms, however far it travels.
                return min(100, super.calculateTimeForScrolling(dx))
            }

            override fun onTargetFound(targetView: View, state: RecyclerView.State, action: RecyclerView.SmoothScroller.Action) {
                // Calls the helper's own calculateDistanceToFinalSnap, so a subclass override such
                // as the nav-bar variant also decides where the scroll finally stops.
                val layoutManager = mRecyclerView!!.layoutManager!!
                val snapDistances = calculateDistanceToFinalSnap(layoutManager, targetView)!!
                val dx = snapDistances[0]
                val dy = snapDistances[1]
                val time = calculateTimeForDeceleration(max(abs(dx), abs(dy)))
                // A zero distance gives zero time, and the action is then left unchanged.
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator)
                }
            }
        }
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager is LinearLayoutManager) {
            val firstPosition = layoutManager.findFirstVisibleItemPosition()
            // Only the header region snaps, and item 1 must also be laid out.
            if (firstPosition == 0) {
                val firstView = layoutManager.findViewByPosition(firstPosition)
                val secondView = layoutManager.findViewByPosition(firstPosition + 1)
                if (firstView != null && secondView != null) {
                    val firstHeight = layoutManager.getDecoratedMeasuredHeight(firstView)
                    // With a 600px header, a second-item top of 250 snaps to item 1, while 350
                    // snaps back to the header.
                    if (layoutManager.getDecoratedTop(secondView) < firstHeight / 2) {
                        return secondView
                    }
                    return firstView
                }
            }
        }
        return null
    }

    /**
     * A positive velocityY, toward later items, targets item 1 and anything else targets item 0;
     * -1 outside the header region lets the fling run unsnapped.
     */
    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val layoutManager = layoutManager as? LinearLayoutManager

        if (layoutManager != null) {
            val firstVisiblePos = layoutManager.findFirstVisibleItemPosition()
            if (firstVisiblePos == 0) {
                return if (velocityY > 0) {
                    firstVisiblePos + 1
                } else {
                    firstVisiblePos
                }
            }
        }
        return -1
    }
}
