/*
 * Base for action-bar buttons. During init it sets a background built from transparent and light
 * gray, then inflates the subclass's getInnerLayout() and centres that view at its wrap-content
 * size. Its aspect ratio of 1.0 makes BaseActionBar size it as a square at the bar height.
 */
package com.selrolix.lcactionbar.actionbar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.selrolix.lcactionbar.actionbar.internal.getDesignStateBackground

abstract class BaseLCActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    ILCActionItem {

    abstract fun getInnerLayout(): Int

    var innerView: View

    init {
        background = getDesignStateBackground(Color.TRANSPARENT, Color.LTGRAY)

        // getInnerLayout() runs while the superclass is being constructed, so an override must not
        // rely on fields of the subclass.
        innerView = LayoutInflater.from(context)
            .inflate(getInnerLayout(), this, false)
        // Inflating against this parent yields FrameLayout params, which this cast relies on.
        innerView.layoutParams?.let {
            (it as LayoutParams).width = LayoutParams.WRAP_CONTENT
            it.height = LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.CENTER
        }

        addView(innerView)
    }

    override val desiredAspectRatio: Double
        get() = 1.0
}
