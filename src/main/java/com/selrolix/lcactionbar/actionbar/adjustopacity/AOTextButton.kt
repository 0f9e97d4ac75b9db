/*
 * An open text button whose text color blends from white at percent 0 toward the dark primary
 * color at 1. foregroundColorDark is a var, so a subclass can replace it in its own init, which
 * runs after this class's init. The text property stores the value and pushes it to the inner
 * TextView.
 */
package com.selrolix.lcactionbar.actionbar.adjustopacity

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import com.selrolix.lcactionbar.R
import com.selrolix.lcactionbar.actionbar.BaseLCActionButton
import com.selrolix.lcactionbar.actionbar.internal.dipToPx

open class AOTextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseLCActionButton(context, attrs, defStyleAttr), IAOActionItem {
    override fun getInnerLayout(): Int {
        return R.layout.button_text_action
    }

    override val desiredAspectRatio: Double
        get() = -1.0

    @ColorInt
    var foregroundColorDark = ContextCompat.getColor(context, R.color.colorPrimaryDark)

    @ColorInt
    val foregroundColorLight = ContextCompat.getColor(context, R.color.white)

    init {
        val padding = dipToPx(10, context).toInt()
        // With 10dp as the unit, the horizontal padding is doubled to 20dp and the vertical
        // padding stays at 10dp.
        innerView.setPadding(padding * 2, padding, padding * 2, padding)
    }

    /**
     * The color is read on each call, so a foregroundColorDark changed by a subclass takes effect
     * on the next adjustTint.
     */
    override fun adjustTint(percent: Double) {
        ColorUtils.blendARGB(
            foregroundColorLight, foregroundColorDark, percent.toFloat()
        ).let { color ->
            (innerView as TextView).setTextColor(color)
        }
    }

    /**
     * The hard cast in the setter needs the inner view to be a TextView.
     */
    var text: CharSequence = ""
        set(value) {
            field = value
            (innerView as TextView).text = value
        }
}
