/*
 * Shows one expert as a card bound by Epoxy, with name, introduction, avatar icon and a
 * ChannelStyle. init inflates view_prime_expert into this FrameLayout, and the bindView properties
 * resolve their views from it lazily. That means no prop setter may run before the inflate.
 */
package com.selrolix.dalsaren.ui.prime.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.draberia.dalsaren.common.core.bindView
import com.selrolix.dalsaren.R
import unnamed.ChannelStyle

@SuppressLint("NonConstantResourceId")
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PrimeExpertView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    /**
     * These are lazy lookups into the inflated layout. They must not be read before init has
     * inflated it.
     */
    private val iconView: ImageView by bindView(R.id.expert_user_avatar)
    private val nameView: TextView by bindView(R.id.expert_user_name)
    private val descView: TextView by bindView(R.id.expert_introduction)
    private val rootView: CardView by bindView(R.id.expert_root)

    init {
        inflate(context, R.layout.view_prime_expert, this)
    }

    /**
     * The name and introduction share the style's text colour, and the card takes
     * style.background.
     */
    @ModelProp
    fun applyStyle(style: ChannelStyle) {
        nameView.setTextColor(style.text)
        descView.setTextColor(style.text)
        rootView.setCardBackgroundColor(style.background)
    }

    @ModelProp
    fun setDesc(desc: String) {
        descView.text = desc
    }

    @ModelProp
    fun setIcon(iconResId: Int) {
        // Expects a drawable resource id, not a URL.
        iconView.setImageResource(iconResId)
    }

    @ModelProp
    fun setName(name: String) {
        nameView.text = name
    }
}
