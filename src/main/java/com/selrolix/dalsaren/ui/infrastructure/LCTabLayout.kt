package com.selrolix.dalsaren.ui.infrastructure

import android.content.Context
import android.util.AttributeSet
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener

/**
 * The app's sliding tab strip over a ViewPager, with message badges on its tabs.
 */
class LCTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SlidingTabLayout(context, attrs, defStyleAttr) {

    /**
     * Runs with the tab's position on every tap on a tab, whether it was selected already or not.
     */
    fun setOnClickTabListener(listener: (Int) -> Unit) {
        setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                listener(position)
            }

            override fun onTabReselect(position: Int) {
                listener(position)
            }
        })
    }
}
