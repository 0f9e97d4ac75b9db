/*
 * Shows a nutrition panel that only takes styling from Epoxy. applyStyle gives four value
 * TextViews the style's text colour and bold flag. It also draws a 12dp rounded background in the
 * style's background colour on the memberPromlNutrition container. init inflates
 * view_prime_ingredients first, so the lazy bindView lookups resolve.
 */
package com.selrolix.dalsaren.ui.prime.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.draberia.dalsaren.common.core.bindView
import com.selrolix.dalsaren.R
import unnamed.ChannelStyle
import unnamed.DimenUtils
import unnamed.applyBold
import unnamed.setCornerBackground

@SuppressLint("NonConstantResourceId")
@ModelView(
    autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT
)
class PrimeIngredientsView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    init {
        View.inflate(context, R.layout.view_prime_ingredients, this)
    }

    /**
     * Each field binds the id written beside it. Those ids differ from the field names, for
     * example caloriesTitle binds protein_value_tv.
     */
    private val caloriesTitle: TextView by bindView(R.id.protein_value_tv)
    private val proteinTitle: TextView by bindView(R.id.unsaturated_fat_value_tv)
    private val carbohydrateTitle: TextView by bindView(R.id.saturated_fatty_acids_value_tv)
    private val fatTitle: TextView by bindView(R.id.cholesterol_value_tv)

    /**
     * This is the container that applyStyle gives the rounded style background.
     */
    private val memberPromlNutrition: View by bindView(R.id.member_promlNutrition)

    @ModelProp
    fun applyStyle(style: ChannelStyle) {
        caloriesTitle.setTextColor(style.text)
        proteinTitle.setTextColor(style.text)
        carbohydrateTitle.setTextColor(style.text)
        fatTitle.setTextColor(style.text)
        caloriesTitle.applyBold(style.bold)
        proteinTitle.applyBold(style.bold)
        carbohydrateTitle.applyBold(style.bold)
        fatTitle.applyBold(style.bold)
        // The 12dp radius is converted to pixels before it is applied.
        memberPromlNutrition.setCornerBackground(
            color = style.background,
            radius = DimenUtils.dpToPx(12),
        )
    }
}
