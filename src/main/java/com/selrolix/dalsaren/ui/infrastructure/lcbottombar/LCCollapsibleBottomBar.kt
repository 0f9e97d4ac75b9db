/*
 * Wraps one LCSimpleBottomBar that draws a top border and slides it vertically through its top
 * margin. onMeasure settles the container's height and hands it to innerDelegateDimension, which
 * sizes the inner bar to match and starts it one full height down. innerDelegateOffset then moves
 * the bar by margin alone.
 */
package com.selrolix.dalsaren.ui.infrastructure.lcbottombar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.selrolix.dalsaren.common.DimensionUtil

/**
 * This is a collapsible bottom bar, exposing a getter/setter for the
 * y offset of its inner bar.
 */
class LCCollapsibleBottomBar @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ILCBottomBar {

    private val delegate: LCSimpleBottomBar

    override fun addButton(button: LCBottomBarButton) {
        delegate.addButton(button)
    }

    /**
     * Equal height and top margin place the inner bar wholly below the container. Unchanged values
     * are skipped, so repeated measures leave the params alone.
     */
    var innerDelegateDimension = 0
        set(value) {
            if (field != value) {
                var lp = delegate.layoutParams as LayoutParams?
                if (lp == null) {
                    lp = LayoutParams(LayoutParams.MATCH_PARENT, 0)
                }
                lp.height = value
                lp.topMargin = value
                delegate.layoutParams = lp
            }
            field = value
        }

    /**
     * Only the margin moves: 0 shows the whole bar, a value equal to innerDelegateDimension hides
     * it, and anything between shows part of it.
     */
    var innerDelegateOffset = 0
        set(value) {
            if (field != value) {
                var lp = delegate.layoutParams as LayoutParams?
                if (lp == null) {
                    lp = LayoutParams(LayoutParams.MATCH_PARENT, 0)
                }
                lp.topMargin = value
                delegate.layoutParams = lp
            }
            field = value
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var h = measuredHeight
        val wh = DimensionUtil.dpToPxWithContext(INTRINSIC_HEIGHT_DIP.toDouble(), context).toInt()
        // Suppose the converted intrinsic height is 112. An AT_MOST limit of 90 then gives 90,
        // EXACTLY gives 112 whatever its size, and UNSPECIFIED keeps super's measured height.
        when(MeasureSpec.getMode(heightMeasureSpec)) {
            MeasureSpec.AT_MOST -> {
                h = Math.min(h, wh)
            }
            MeasureSpec.EXACTLY -> {
                h = wh
            }
        }
        setMeasuredDimension(measuredWidth, h)
        innerDelegateDimension = h
    }

    companion object {
        private const val INTRINSIC_HEIGHT_DIP = 56
    }

    init {
        delegate = LCSimpleBottomBar(context)
        delegate.drawBorder = true
        addView(delegate)
    }
}
