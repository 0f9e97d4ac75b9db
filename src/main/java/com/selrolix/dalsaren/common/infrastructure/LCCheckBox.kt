/*
 * Checkbox that applies a text style read from the lcCheckTextStyle attribute. When
 * AppUtils.isXiaomi() is true, it swaps the font family for the "miui" family and keeps the style,
 * and setTypeface applies the same swap to later calls.
 */
package com.selrolix.dalsaren.common.infrastructure

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatCheckBox

import com.selrolix.dalsaren.R

import com.selrolix.dalsaren.util.AppUtils

// 设置字重和 miui 家族保持一致
open class LCCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatCheckBox(context, attrs, defStyleAttr) {
    init {
        val typed = context.obtainStyledAttributes(attrs, R.styleable.LCCheckBox, defStyleAttr, 0)
        val style = typed.getInt(R.styleable.LCCheckBox_lcCheckTextStyle, Typeface.NORMAL)
        typeface = if (AppUtils.isXiaomi()) {
            Typeface.create("miui", style)
        } else {
            Typeface.create(typeface, style)
        }
        typed.recycle()
    }

    override fun setTypeface(tf: Typeface?) {
        // A null typeface skips the swap and goes straight to the base class.
        tf ?: return super.setTypeface(tf)
        if (AppUtils.isXiaomi()) {
            val newTf = Typeface.create("miui", tf.style)
            super.setTypeface(newTf)
        } else {
            super.setTypeface(tf)
        }
    }
}
