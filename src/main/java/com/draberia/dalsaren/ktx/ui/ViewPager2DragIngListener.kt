/*
 * Page-change callback that keeps a dragging flag and forwards every ViewPager2 callback to an
 * optional lambda, skipping any that is null. The flag turns true on SCROLL_STATE_DRAGGING and
 * false only on SCROLL_STATE_IDLE, so it stays true through the settling after a drag.
 */
package com.draberia.dalsaren.ktx.ui

import androidx.viewpager2.widget.ViewPager2

/**
 * viewPager2 的拖动监听
 */
open class ViewPager2DragIngListener(
    private val onPageScrolledListener: ((position: Int, positionOffset: Float, positionOffsetPixels: Int) -> Unit)? = null,
    private val onPageScrollStateChangedListener: ((state: Int, dragging: Boolean) -> Unit)? = null,
    private val onPageSelectedListener: ((position: Int, dragging: Boolean) -> Unit)? = null,
) : ViewPager2.OnPageChangeCallback(){
    /**
     * 内部判断是否正在拖动
     */
    var dragging = false

    /**
     *  回调内部 的[dragging]是否正在拖动
     */
    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            ViewPager2.SCROLL_STATE_IDLE -> {
                dragging = false
            }
            ViewPager2.SCROLL_STATE_DRAGGING -> {
                dragging = true
            }
        }
        onPageScrollStateChangedListener?.invoke(state, dragging)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        onPageScrolledListener?.invoke(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        // A page selected while settling after a drag reports true. One reached without a drag
        // since the last idle reports false.
        onPageSelectedListener?.invoke(position, dragging)
    }
}
