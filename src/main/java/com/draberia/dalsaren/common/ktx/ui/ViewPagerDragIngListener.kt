/*
 * Mirrors the ViewPager2 listener for the older ViewPager: each OnPageChangeListener event goes to
 * an optional lambda, and the state and selection events carry a flag that is set on DRAGGING and
 * cleared on IDLE.
 */
package com.draberia.dalsaren.common.ktx.ui

import androidx.viewpager.widget.ViewPager

/**
 * 用来区别viewpager 滚动监听,是手动设置滚动的,还是手指滑动的
 */
class ViewPagerDragIngListener(
    private val onPageScrolled: ((Int, Float, Int) -> Unit)? = null,
    private val onPageScrollStateChanged: ((Int, Boolean) -> Unit)? = null,
    private val onPageSelected: ((Int, Boolean) -> Unit)? = null
) : ViewPager.OnPageChangeListener {
    //手动拖动viewpager 锁
    private var manualDragIng = false

    /**
     * The flag is updated before the lambda runs, so the DRAGGING event itself reports true and
     * the IDLE event reports false.
     */
    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            ViewPager.SCROLL_STATE_DRAGGING -> {
                //拖拽锁定
                manualDragIng = true
            }
            ViewPager.SCROLL_STATE_IDLE -> {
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
