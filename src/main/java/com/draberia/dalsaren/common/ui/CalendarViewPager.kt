/*
 * A pager whose height wraps its tallest page. After the normal measure pass, each child is
 * measured again at the pager's exact width with unbounded height, and the largest result replaces
 * the measured height.
 */
package com.draberia.dalsaren.common.ui

import android.content.Context
import android.util.AttributeSet

class CalendarViewPager(
    context: Context,
    attrs: AttributeSet? = null
) : LCViewPager(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val childCount = childCount
        var maxHeight = 0

        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                // UNSPECIFIED height lets each page report its full content height instead of the
                // pager's current bound.
                child.measure(
                    MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                )

                if (child.measuredHeight > maxHeight) {
                    maxHeight = child.measuredHeight
                }
            }
        }

        // With no children, or all at zero height, the height from super.onMeasure is kept.
        if (maxHeight > 0) {
            setMeasuredDimension(measuredWidth, maxHeight)
        }
    }
}
