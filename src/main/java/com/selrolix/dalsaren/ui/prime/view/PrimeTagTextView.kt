/*
 * A bold text tag with fixed size and padding, whose text color and 20dp rounded background come
 * from the ChannelStyle that Epoxy passes in.
 */
package com.selrolix.dalsaren.ui.prime.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import unnamed.ChannelStyle
import unnamed.dp
import unnamed.dpF
import unnamed.toRoundDrawable

@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class PrimeTagTextView @JvmOverloads
constructor(context: Context, attr: AttributeSet? = null) : AppCompatTextView(context, attr) {
    @ModelProp
    fun setStyle(style: ChannelStyle) {
        setTextColor(style.textColor)
        background =  style.backgroundColor.toRoundDrawable(20.dpF)
    }

    init {
        // The size is set in DIP rather than SP, so 14 does not follow the system font scale;
        // padding is 15dp horizontally and 13dp vertically.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        setPadding(15.dp, 13.dp, 15.dp, 13.dp)
    }
}
