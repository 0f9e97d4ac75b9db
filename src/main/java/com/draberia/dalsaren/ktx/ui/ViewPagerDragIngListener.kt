/*
 * Keeps the same dragging flag for the older ViewPager. The flag is set on SCROLL_STATE_DRAGGING,
 * cleared only on SCROLL_STATE_IDLE, and passed with state changes and page selections to optional
 * lambdas, with null ones skipped.
 */
package com.draberia.dalsaren.ktx.ui

import androidx.viewpager.widget.ViewPager

/**
 * viewPager 提供是否在拖动中的监听
 */
class ViewPagerDragIngListener(
    private val onPageScrolledListener: ((position: Int, positionOffset: Float, positionOffsetPixels: Int) -> Unit)? = null,
    private val onPageScrollStateChangedListener: ((state: Int, dragging: Boolean) -> Unit)? = null,
    private val onPageSelectedListener: ((position: Int, dragging: Boolean) -> Unit)? = null,
) : ViewPager.OnPageChangeListener {
    /**
     * 内部判断是否正在拖动
     */
    var dragging = false


    override fun onPageScrollStateChanged(state: Int) {
        // SCROLL_STATE_SETTLING matches neither branch, so the flag keeps its value until idle,
        // and the lambda below sees the updated flag.
        when (state) {
            ViewPager.SCROLL_STATE_IDLE -> {
                dragging = false
            }
            ViewPager.SCROLL_STATE_DRAGGING -> {
                dragging = true
            }
        }
        onPageScrollStateChangedListener?.invoke(state, dragging)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        onPageScrolledListener?.invoke(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        onPageSelectedListener?.invoke(position, dragging)
    }
}
