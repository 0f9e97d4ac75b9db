/*
 * Inflates a fixed plan-hint layout and, when Epoxy binds a ChannelStyle, applies the style's text
 * color to the plan and custom text views; backgrounds are left unchanged.
 */
package com.selrolix.dalsaren.ui.prime.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.draberia.dalsaren.common.core.bindView
import com.selrolix.dalsaren.R
import unnamed.ChannelStyle

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PrimePlanHintView @JvmOverloads
constructor(context: Context, attr: AttributeSet? = null) : FrameLayout(context, attr) {
    private val tvPrimePlan by bindView<TextView>(R.id.tv_prime_plan)
    private val tvCustom by bindView<TextView>(R.id.tv_custom)

    init {
        inflate(context, R.layout.view_prime_plan_hint, this)
    }

    @ModelProp
    fun setStyle(style: ChannelStyle) {
        // Both views take the same color, so the two texts match the bound style.
        tvPrimePlan.setTextColor(style.textColor)
        tvCustom.setTextColor(style.textColor)
    }
}
