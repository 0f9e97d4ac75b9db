/*
 * A text button drawn on a pill-shaped background whose fill fades in as the percent rises. The
 * text stays white.
 */
package com.selrolix.lcactionbar.actionbar.adjustopacity

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.toColorInt

import com.selrolix.lcactionbar.R
import com.selrolix.lcactionbar.actionbar.internal.createRoundedCornerDrawable
import com.selrolix.lcactionbar.actionbar.internal.dipToPx

class AORoundTextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AOTextButton(context, attrs, defStyleAttr) {
    @ColorInt
    private val backgroundDrawableFinalColor = ContextCompat.getColor(context, R.color.lazy_cook_type_color_blue)

    @ColorInt
    private val backgroundDrawableInitialColor = "#00E5BE59".toColorInt()
    /**
     * The corner radius is half of 44dp, which is 22dp. The drawable starts with the final color,
     * and adjustTint re-tints it.
     */
    private val backgroundDrawable = createRoundedCornerDrawable(
        backgroundDrawableFinalColor,
        dipToPx(44, context) / 2
    )

    init {
        innerView.background = backgroundDrawable
        // Setting foregroundColorDark to white makes it equal to foregroundColorLight, so the text
        // blend in super.adjustTint gives white at every percent.
        foregroundColorDark = ContextCompat.getColor(context, R.color.white)
    }

    /**
     * At percent 0 the background uses the initial color, whose alpha byte is 00, so it is fully
     * transparent; at 1 it is the opaque blue.
     */
    override fun adjustTint(percent: Double) {
        super.adjustTint(percent)
        ColorUtils.blendARGB(
            backgroundDrawableInitialColor,
            backgroundDrawableFinalColor,
            percent.toFloat()
        ).let { color ->
            DrawableCompat.setTint(backgroundDrawable, color)
        }
    }
}
