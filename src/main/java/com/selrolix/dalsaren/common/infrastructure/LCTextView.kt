/*
 * Text view that sets its starting style from lcTextStyle, defaulting to Typeface.NORMAL. When
 * AppUtils.isXiaomi() returns true, it swaps every non-null typeface for the "miui" family with
 * the same style. The setText override only delegates to the superclass.
 */
package com.selrolix.dalsaren.common.infrastructure

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.util.AppUtils

open class LCTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.LCTextView, defStyleAttr, 0)
        val textStyle = a.getInt(R.styleable.LCTextView_lcTextStyle, Typeface.NORMAL)
        typeface = if (AppUtils.isXiaomi()) {
            Typeface.create("miui", textStyle)
        } else {
            // Restyles the face already applied by the theme.
            Typeface.create(typeface, textStyle)
        }
        // No attribute is read after recycle.
        a.recycle()
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
    }

    override fun setTypeface(tf: Typeface?) {
        // A null typeface skips the swap because there is no style to copy.
        if (tf != null && AppUtils.isXiaomi()) {
            super.setTypeface(Typeface.create("miui", tf.style))
        } else {
            super.setTypeface(tf)
        }
    }

    companion object
}
