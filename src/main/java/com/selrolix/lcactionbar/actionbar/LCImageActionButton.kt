/*
 * An image action button that shows an icon given by a subclass and tints it between a light and a
 * dark foreground color. The first init block loads the icon and sizes the inner view to a 44dp
 * square. The second init block applies darkFg as the starting tint. adjustTint then re-blends the
 * color for each percent. withDrawableRes builds such a button for a given drawable resource
 * without a named subclass.
 */
package com.selrolix.lcactionbar.actionbar

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import com.selrolix.lcactionbar.R
import com.selrolix.lcactionbar.actionbar.adjustopacity.IAOActionItem
import com.selrolix.lcactionbar.actionbar.internal.dipToPx

abstract class LCImageActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseLCActionButton(context, attrs, defStyleAttr), IAOActionItem {
    @DrawableRes
    abstract fun getImageViewSrc(): Int

    override fun getInnerLayout(): Int {
        return R.layout.button_image_action
    }

    /**
     * The hard cast needs the inner view to be an ImageView and throws otherwise.
     */
    init {
        (innerView as ImageView).setImageResource(getImageViewSrc())
        val side = dipToPx(44, context).toInt()
        // When the inner view has no layout params, the 44dp size is skipped, but a layout is
        // still requested.
        innerView.layoutParams?.let {
            with(it) {
                width = side
                height = side
            }
        }
        innerView.requestLayout()
    }

    fun adjustPadding(padding: Int) {
        innerView.setPadding(padding, padding, padding, padding)
    }

    @ColorInt
    var darkFg = ContextCompat.getColor(context, R.color.xcf_type_color_black)

    @ColorInt
    var lightFg = ContextCompat.getColor(context, R.color.white)

    /**
     * This block sits below darkFg and lightFg because Kotlin runs initializers in declaration
     * order; above them it would read darkFg as 0, which is transparent.
     */
    init {
        setImageViewTint(darkFg)
    }

    /**
     * A percent of 0 gives lightFg and 1 gives darkFg; 0.5 mixes each ARGB channel halfway.
     */
    override fun adjustTint(percent: Double) {
        val color = ColorUtils.blendARGB(lightFg, darkFg, percent.toFloat())
        (innerView as? ImageView)?.setColorFilter(color)
    }

    fun setImageViewTint(@ColorInt tint: Int) {
        (innerView as ImageView).setColorFilter(tint, PorterDuff.Mode.SRC_IN)
    }

    companion object {
        @JvmStatic
        fun withDrawableRes(context: Context, @DrawableRes res: Int, @ColorInt tint: Int?): LCImageActionButton {
            return object : LCImageActionButton(context) {
                override fun getImageViewSrc(): Int {
                    return res
                }
            }.apply {
                // A null tint leaves the darkFg tint set in init.
                tint?.let(::setImageViewTint)
            }
        }
    }
}
