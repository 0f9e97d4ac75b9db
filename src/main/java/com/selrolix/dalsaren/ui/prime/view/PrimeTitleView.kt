/*
 * A bold text view at a fixed 19dp size, set in DIP so it ignores font scaling; fullSpan makes its
 * Epoxy model occupy all spans in a grid or staggered layout.
 */
package com.selrolix.dalsaren.ui.prime.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.epoxy.ModelView

@SuppressLint("AppCompatCustomView")
@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT, fullSpan = true)
class PrimeTitleView @JvmOverloads
constructor(context: Context, attr: AttributeSet? = null) : AppCompatTextView(context, attr) {
    init {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19f)
        typeface = Typeface.DEFAULT_BOLD
    }
}
