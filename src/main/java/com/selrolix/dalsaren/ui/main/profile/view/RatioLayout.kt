/*
 * A FrameLayout that derives one side from the other, using whRatio as width divided by height. It
 * can also take every touch away from its children.
 */
package com.selrolix.dalsaren.ui.main.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

open class RatioLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    var whRatio: Float = 1.0f
    var baseInWidth = true
    /**
     * When true, onInterceptTouchEvent returns true, so events go to this layout instead of its
     * children.
     */
    var interceptTouchEvent = false

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (interceptTouchEvent) {
            interceptTouchEvent
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Provisional size from the specs alone, read back below to build the exact spec.
        setMeasuredDimension(
            getDefaultSize(0, widthMeasureSpec),
            getDefaultSize(0, heightMeasureSpec)
        )
        val measuredWidth = measuredWidth
        val measuredHeight = measuredHeight
        // Width-based: a width of 300 with whRatio 1.5 gives an exact height of 200. Otherwise a
        // height of 200 gives a width of 300.
        if (baseInWidth) {
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec((measuredWidth / whRatio).toInt(), MeasureSpec.EXACTLY)
            )
        } else {
            super.onMeasure(
                MeasureSpec.makeMeasureSpec((measuredHeight * whRatio).toInt(), MeasureSpec.EXACTLY),
                heightMeasureSpec
            )
        }
    }
}
