/*
 * A title panel whose text color blends from white toward the primary text color as the percent
 * goes from 0 to 1.
 */
package com.selrolix.lcactionbar.actionbar

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import com.selrolix.lcactionbar.R
import com.selrolix.lcactionbar.actionbar.adjustopacity.IAOPanel

class LCTitlePanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseLCPanel(context, attrs, defStyleAttr), IAOPanel {
    override fun getInnerLayout(): Int {
        return R.layout.view_lc_title_panel
    }

    val foregroundColorDark = ContextCompat.getColor(context, R.color.primaryTextColor)
    val foregroundColorLight = ContextCompat.getColor(context, R.color.white)

    /**
     * The hard cast needs the inner view to be a TextView.
     */
    override fun adjustTint(percent: Double) {
        ColorUtils.blendARGB(foregroundColorLight, foregroundColorDark, percent.toFloat()).let { color ->
            (innerView as TextView).setTextColor(color)
        }
    }

    /**
     * New text can change the panel's width, so a new layout pass is requested after the text is
     * set.
     */
    fun setText(text: CharSequence) {
        with(innerView as TextView) {
            this.text = text
        }
        innerView.requestLayout()
    }
}
