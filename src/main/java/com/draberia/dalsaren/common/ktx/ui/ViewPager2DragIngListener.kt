/*
 * Forwards ViewPager2 page-change events to optional lambdas. The state and selection lambdas are
 * also told whether a finger drag is under way, so a page selected during a user swipe reports
 * true and one reached without dragging reports false.
 */
package com.draberia.dalsaren.common.ktx.ui

import androidx.viewpager2.widget.ViewPager2

open class ViewPager2DragIngListener(
    private val onPageScrolled: ((Int, Float, Int) -> Unit)? = null,
    private val onPageScrollStateChanged: ((Int, Boolean) -> Unit)? = null,
    private val onPageSelected: ((Int, Boolean) -> Unit)? = null
) : ViewPager2.OnPageChangeCallback() {

    /**
     * Set on DRAGGING and kept through SETTLING until IDLE.
     */
    private var manualDragIng = false

    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            ViewPager2.SCROLL_STATE_DRAGGING -> {
                //拖拽锁定
                manualDragIng = true
            }
            ViewPager2.SCROLL_STATE_IDLE -> {
                //释放拖拽锁
                manualDragIng = false
            }
        }
        onPageScrollStateChanged?.invoke(state, manualDragIng)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        onPageScrolled?.invoke(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        onPageSelected?.invoke(position, manualDragIng)
    }
}
