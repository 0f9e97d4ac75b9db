/*
 * Plain TextView with a fixed 14 sp bold style that Epoxy lays out to wrap its content; it
 * declares no model props.
 */
package com.selrolix.dalsaren.ui.main.profile.feedback.detail

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.TextView
import com.airbnb.epoxy.ModelView

@SuppressLint("AppCompatCustomView")
@ModelView(autoLayout = ModelView.Size.WRAP_WIDTH_WRAP_HEIGHT)
class FbTitleView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null) :
    TextView(context, attr) {
    init {
        // TextView.setTextSize(float) takes scaled pixels, so this is 14 sp.
        textSize = 14f
        typeface = Typeface.DEFAULT_BOLD
    }
}
