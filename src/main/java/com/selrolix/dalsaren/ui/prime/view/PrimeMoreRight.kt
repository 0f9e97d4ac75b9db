/*
 * Inflates a fixed layout and recolors it from a ChannelStyle prop: the privilege container gets a
 * rounded background, and its direct TextView children get the style's text color.
 */
package com.selrolix.dalsaren.ui.prime.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.draberia.dalsaren.common.core.bindView
import com.selrolix.dalsaren.R
import unnamed.ChannelStyle
import unnamed.dpF
import unnamed.setRoundBackground

@SuppressLint("NonConstantResourceId")
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PrimeMoreRight @JvmOverloads
constructor(context: Context, attr: AttributeSet? = null) : FrameLayout(context, attr) {
    private val privilegeLayout by bindView<ViewGroup>(R.id.fl_privilege)

    init {
        inflate(context, R.layout.view_prime_more_right, this)
    }

    @ModelProp
    fun setStyle(style: ChannelStyle) {
        // The background uses a 12dp corner radius; the loop looks only at direct children, and
        // the safe cast skips null slots and any child that is not a TextView, leaving their
        // colors as they were.
        privilegeLayout.setRoundBackground(style.backgroundColor, 12.dpF)
        (0..privilegeLayout.childCount).forEach {
            (privilegeLayout.getChildAt(it) as? TextView)?.setTextColor(style.textColor)
        }
    }
}
