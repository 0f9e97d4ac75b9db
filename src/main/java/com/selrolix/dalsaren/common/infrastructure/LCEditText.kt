/*
 * Edit text that picks its typeface the same way as LCButton, using lcEditTextStyle. When
 * AppUtils.isXiaomi() returns true, any non-null typeface set later is swapped for "miui" with the
 * same style. The defStyleAttr default of android.R.attr.editTextStyle keeps standard edit-text
 * styling for instances built from code.
 */
package com.selrolix.dalsaren.common.infrastructure

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.util.AppUtils

open class LCEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) :
    AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.LCEditText, defStyleAttr, 0)
        // With no lcEditTextStyle in XML, the style is Typeface.NORMAL.
        val textStyle = a.getInt(R.styleable.LCEditText_lcEditTextStyle, Typeface.NORMAL)
        typeface = if (AppUtils.isXiaomi()) {
            Typeface.create("miui", textStyle)
        } else {
            // Restyles the theme's current face rather than choosing a new family.
            Typeface.create(typeface, textStyle)
        }
        a.recycle()
    }

    override fun setTypeface(tf: Typeface?) {
        if (tf == null) {
            super.setTypeface(tf)
            return
        }
        if (AppUtils.isXiaomi()) {
            super.setTypeface(Typeface.create("miui", tf.style))
        } else {
            super.setTypeface(tf)
        }
    }

    companion object
}
