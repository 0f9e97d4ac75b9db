/*
 * Base for centre panels. During init it inflates the subclass's getInnerLayout() and centres that
 * view at its wrap-content size, with no background set.
 */
package com.selrolix.lcactionbar.actionbar

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

abstract class BaseLCPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    ILCPanel {

    abstract fun getInnerLayout(): Int

    var innerView: View

    init {
        // This runs during construction, so an override must not depend on fields of the subclass.
        innerView = LayoutInflater.from(context)
            .inflate(getInnerLayout(), this, false)
        innerView.layoutParams?.let {
            (it as LayoutParams).width = LayoutParams.WRAP_CONTENT
            it.height = LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.CENTER
        }

        addView(innerView)
    }
}
