/*
 * Makes a vertical RecyclerView behave like a pager. A PagerSnapHelper snaps one child into place,
 * and scroll-state changes are turned into page events on a PageListener. onAttachedToWindow
 * stores the RecyclerView and wires up the snap helper and the child-attach listener, so the other
 * methods depend on it having run. Programmatic scrolls record a target or pending page, and the
 * IDLE branch of onScrollStateChanged uses those records to scroll again until the snapped page
 * matches. currentPosition holds the last settled page and is compared with the next one to detect
 * jumps and repeats.
 */
package com.selrolix.dalsaren.ui.infrastructure.recyclerview

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.draberia.dalsaren.common.ui.BaseLayoutManager
import com.draberia.dalsaren.common.util.screenHeightPx
import com.draberia.dalsaren.common.util.screenWidth
import com.selrolix.dalsaren.config.LCApp
import kotlin.math.abs
import unnamed.ChildAttachListener
import unnamed.PageListener
import unnamed.PagerSmoothScroller

open class ViewPagerLayoutManager
constructor(context: Context) : BaseLayoutManager(context, RecyclerView.VERTICAL, false) {

    val snapHelper = PagerSnapHelper()

    var recyclerView: RecyclerView? = null

    // Stays -1 until the first idle settle or scrollToPosition call.
    var currentPosition = -1

    var scrollDelta = 0

    // Set while settling toward a page more than one away from currentPosition; it is cleared at
    // the next idle settle, but only when a listener is set.
    var isJumping = false

    // Set by scrollToPage when the page is below the visible children, and used at the next idle
    // so a second pass can align the now-laid-out page.
    var pendingScroll = false

    var pendingPosition = 0

    // 相当于viewPager的offscreenPageLimit
    // 设置缓存的建议空间大小，用于在离屏幕范围以外的地方提前加载布局
    var extraSpaceRatio = 0

    // 额外布局空间：屏幕宽或高乘以extraSpaceRatio
    override fun getExtraLayoutSpace(state: RecyclerView.State?): Int {
        // For example, a 2000 px tall screen with extraSpaceRatio 1 lays out 2000 extra px; the
        // default ratio 0 adds none.
        val screenSize =
                if (orientation == RecyclerView.HORIZONTAL) {
                    screenWidth(LCApp.getApp())
                } else {
                    screenHeightPx(LCApp.getApp())
                }
        return screenSize * extraSpaceRatio
    }

    override fun onAttachedToWindow(recyclerView: RecyclerView?) {
        super.onAttachedToWindow(recyclerView)
        this.recyclerView = recyclerView
        snapHelper.attachToRecyclerView(this.recyclerView)
        // Removing before adding keeps a repeated attach from registering the same listener twice.
        this.recyclerView?.removeOnChildAttachStateChangeListener(attachListener)
        this.recyclerView?.addOnChildAttachStateChangeListener(attachListener)
    }

    override fun onDetachedFromWindow(
            recyclerView: RecyclerView,
            recycler: RecyclerView.Recycler
    ) {
        super.onDetachedFromWindow(recyclerView, recycler)
        this.recyclerView?.removeOnChildAttachStateChangeListener(attachListener)
    }

    // Created once on first access, with no synchronization.
    val attachListener: ChildAttachListener by lazy(LazyThreadSafetyMode.NONE) {
        ChildAttachListener(this)
    }

    // Set by smoothScrollToPosition and reset to NO_POSITION when the user starts dragging.
    var targetPosition = -1
    var pageListener: PageListener? = null

    fun getPositionOf(view: View): Int? {
        // Any exception from getPosition becomes null, and the scroll-state handler then returns
        // without acting.
        return kotlin.runCatching { getPosition(view) }.getOrNull()
    }

    override fun createSmoothScroller(context: Context, position: Int): LinearSmoothScroller {
        return PagerSmoothScroller(context)
    }

    override fun onScrollStateChanged(state: Int) {
        when (state) {
            RecyclerView.SCROLL_STATE_DRAGGING ->
                    run {
                        // A user drag cancels any programmatic target and pending second pass, so
                        // the IDLE branch won't pull the list back.
                        targetPosition = RecyclerView.NO_POSITION
                        pendingScroll = false
                    }
            RecyclerView.SCROLL_STATE_SETTLING -> {
                val snapView = snapHelper.findSnapView(this) ?: return
                val position = getPositionOf(snapView) ?: return
                // For example, currentPosition 2 settling to snap position 5 counts as a jump;
                // moving to 3 does not.
                if (abs(position - currentPosition) > 1) {
                    isJumping = true
                    pageListener?.onJumpStart()
                }
            }
            RecyclerView.SCROLL_STATE_IDLE -> {
                val snapView = snapHelper.findSnapView(this) ?: return
                val position = getPositionOf(snapView) ?: return
                // A pending second pass takes priority over the target check and the page
                // callback, which wait for the following idle.
                if (pendingScroll) {
                    pendingScroll = false
                    scrollToPage(pendingPosition)
                    return
                }
                // 停下的位置不是目标位置时，继续滚动到目标位置
                if (position != targetPosition && targetPosition != RecyclerView.NO_POSITION) {
                    recyclerView?.smoothScrollToPosition(targetPosition)
                    return
                }
                pageListener?.let {
                    if (isJumping) isJumping = false
                    if (itemCount - position < 2) {}
                    // The second argument is true when the list settled back on the same page as
                    // before.
                    it.onPageSelected(position, currentPosition == position)
                }
                // Updated even when no listener is set.
                currentPosition = position
            }
        }
    }

    override fun scrollHorizontallyBy(
            dx: Int,
            recycler: RecyclerView.Recycler,
            state: RecyclerView.State
    ): Int {
        scrollDelta = dx
        return super.scrollHorizontallyBy(dx, recycler, state)
    }

    override fun scrollVerticallyBy(
            dy: Int,
            recycler: RecyclerView.Recycler,
            state: RecyclerView.State
    ): Int {
        scrollDelta = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    override fun scrollToPosition(position: Int) {
        super.scrollToPosition(position)
        // Jumps without any page callback, so a later settle on this page reports it as a repeat.
        currentPosition = position
    }

    /**
     * 1、如果将要跳转的页面在当前显示的页面的上面，使用smoothScroll
     * 2、如果将要跳转的页面已经显示，smoothScrollBy到该页的顶部
     * 3、如果将要跳转的页面在当前显示的页面的下面，首先smoothScroll过去，并记下pendingScroll。
     *    onScrollStateChanged state == RecyclerView.SCROLL_STATE_IDLE 时再次调用scrollToPage()
     */
    fun scrollToPage(page: Int) {
        val view = recyclerView ?: return
        val first = view.getChildLayoutPosition(view.getChildAt(0))
        val last = view.getChildLayoutPosition(view.getChildAt(view.childCount - 1))
        when {
            // 在上面
            page < first -> {
                view.smoothScrollToPosition(page)
            }
            // 已经显示
            page <= last -> {
                // For example, if the first visible child is 4 and the page is 6, child index 2 is
                // used, and scrolling by its top brings it to the top edge.
                val important = page - first
                if (important >= 0 && important < view.childCount) {
                    view.smoothScrollBy(0, view.getChildAt(important).top)
                }
            }
            // 在下面，滚动停止后在onScrollStateChanged中再次调用scrollToPage()
            else -> {
                // A page below the visible children may not be laid out yet, so its exact
                // alignment is finished when the scroll stops.
                view.smoothScrollToPosition(page)
                pendingScroll = true
                pendingPosition = page
            }
        }
    }

    override fun smoothScrollToPosition(
            recyclerView: RecyclerView,
            state: RecyclerView.State?,
            position: Int,
    ) {
        super.smoothScrollToPosition(recyclerView, state, position)
        // Recorded after the scroll starts, and checked by the IDLE branch to keep scrolling until
        // the snapped page equals this position.
        targetPosition = position
    }
}
