/*
 * Button whose typeface depends on AppUtils.isXiaomi(): when it returns true, every non-null
 * typeface is replaced by the "miui" family with the same style; otherwise the face passes
 * through. The init block takes its starting style from lcButtonTextStyle and also centres the
 * text.
 */
package com.selrolix.dalsaren.common.infrastructure

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.util.AppUtils

open class LCButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.LCButton, defStyleAttr, 0)
        // The style defaults to Typeface.NORMAL when the XML sets no lcButtonTextStyle.
        val textStyle = a.getInt(R.styleable.LCButton_lcButtonTextStyle, Typeface.NORMAL)
        typeface = if (AppUtils.isXiaomi()) {
            Typeface.create("miui", textStyle)
        } else {
            // Keeps the family the theme already applied and only changes its style, e.g. the
            // current family in bold.
            Typeface.create(typeface, textStyle)
        }
        // The TypedArray must not be read after recycle.
        a.recycle()
        gravity = Gravity.CENTER
    }

    override fun setTypeface(tf: Typeface?) {
        // A null typeface has no style to carry over, so it is handed on unchanged.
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
