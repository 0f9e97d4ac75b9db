/*
 * Keeps a ViewSwitcher's own height equal to the shown child's height plus that child's vertical
 * margins. Every measure pass re-selects the current child, which goes through setDisplayedChild
 * and recomputes the height, so a child whose content changes size resizes the switcher.
 */
package com.selrolix.dalsaren.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ViewSwitcher

class AdaptiveViewSwitcher(context: Context, attrs: AttributeSet) : ViewSwitcher(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // ViewSwitcher holds at most two children, so any current view other than the first is
        // index 1.
        displayedChild = if (getChildAt(0) == currentView) 0 else 1
    }

    override fun setDisplayedChild(whichChild: Int) {
        super.setDisplayedChild(whichChild)
        // Wraps the index the same way the superclass does: with two children, 2 maps to 0 and -1
        // maps to 1.
        val whichIndex = when {
            whichChild >= childCount -> 0
            whichChild < 0 -> childCount - 1
            else -> whichChild
        }
        // Resize the switcher to the height of the shown child, including its vertical margins
        getChildAt(whichIndex).run {
            val params = this.layoutParams as ViewGroup.MarginLayoutParams
            val paramsSwitcher = this@AdaptiveViewSwitcher.layoutParams
            // A fixed pixel height is used as is. MATCH_PARENT and WRAP_CONTENT are negative, so
            // the child is measured at its current width with unbounded height. Each child needs
            // MarginLayoutParams or the cast above throws.
            val childHeight = if (params.height >= 0) params.height else {
                measure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                measuredHeight
            }
            paramsSwitcher.height = childHeight + params.topMargin + params.bottomMargin
            this@AdaptiveViewSwitcher.layoutParams = paramsSwitcher
        }
    }
}
