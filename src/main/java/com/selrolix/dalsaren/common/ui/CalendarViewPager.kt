/*
 * Makes a ViewPager wrap its height to its tallest page. After the normal measure, each child is
 * remeasured at the pager's exact width with unbounded height, and the largest result becomes the
 * pager height.
 */
package com.selrolix.dalsaren.common.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet

class CalendarViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LCViewPager(context, attrs) {

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var maxHeight = 0
        val logParent = "LCViewPager.size = " + measuredWidth + "," + measuredHeight
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Pages of 300 and 420 px give the pager a height of 420.
            child.measure(
                MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            val h = child.measuredHeight
            if (h > maxHeight) {
                maxHeight = h
            }
            val log = ("i = " + i + ", child is " + child.javaClass.simpleName
                    + ", child.size = " + child.measuredWidth + "," + child.measuredHeight)
        }
        // With no children, or only zero-height children, the height measured by super is kept.
        if (maxHeight > 0) {
            setMeasuredDimension(measuredWidth, maxHeight)
        }
    }

}
