/*
 * Epoxy model that shows a plan intro card. Bind copies the PlanFeed.Intro fields into the
 * holder's views and attaches the click listener to the whole item view, and unbind clears that
 * listener. The holder sets a fixed button label and the theme colours once, when its views are
 * bound. Bind applies the colours again on every bind, so a reused holder follows the current
 * dark-mode flag. Both model and onClickListener are lateinit and must be set before binding.
 */
package com.selrolix.dalsaren.ui.main.plan.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindViewById
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.base.epoxy.BaseModelWithHolder
import com.selrolix.dalsaren.io.engine.image.loadImage
import com.selrolix.dalsaren.ui.main.plan.PlanFeed
import com.selrolix.lcactionbar.R

@EpoxyModelClass
abstract class IntroView : BaseModelWithHolder<IntroView.Holder>() {

    @EpoxyAttribute
    lateinit var model: PlanFeed.Intro

    @EpoxyAttribute
    lateinit var onClickListener: View.OnClickListener

    /**
     * Clearing the listener stops a recycled item view from still calling the previous model's
     * handler.
     */
    override fun unbind(holder: Holder) {
        super.unbind(holder)
        holder.itemView.setOnClickListener(null)
    }

    @SuppressLint("SetTextI18n")
    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.applyThemeColors()
        holder.vipView.visibility = if (model.isPrime) View.VISIBLE else View.GONE
        holder.nameTextView.text = model.name
        holder.imageView.loadImage(model.image)
        holder.itemView.setOnClickListener(onClickListener)
        // The count line is hidden when joins is zero or negative. Its text is still set on the
        // next line, so a reused view always holds this model's count.
        holder.joinsView.visibility = if (model.joins > 0) View.VISIBLE else View.GONE
        holder.joinsView.text = "${DimensionUtil.formatCount(model.joins, false)}人参加过"
    }

    class Holder : BaseHolder() {
        val imageView: ImageView by bindViewById(R.id.image)
        val nameTextView: TextView by bindViewById(R.id.name)
        val vipView: View by bindViewById(R.id.vip)
        val button: TextView by bindViewById(R.id.button)
        val joinsView: TextView by bindViewById(R.id.joins)

        /**
         * Picks the button background and the name and button text colours from DarkModelUtil's
         * current dark-mode flag. The button keeps a 20dp corner radius in both modes.
         */
        fun applyThemeColors() {
            if (DarkModelUtil.instance.isDarkMode()) {
                button.setRoundedBackground(
                    AOSPUtils.getColor(R.color.ui_V1DarkPrimaryBg),
                    radius = DimensionUtil.dpToPxFloat(20),
                )
                nameTextView.setTextColor(Color.WHITE)
                button.setTextColor(Color.WHITE)
            } else {
                button.setRoundedBackground(
                    AOSPUtils.getColor(R.color.ui_V1SecondaryBg),
                    radius = DimensionUtil.dpToPxFloat(20),
                )
                nameTextView.setTextColor(AOSPUtils.getColor(R.color.colorPrimary))
                button.setTextColor(AOSPUtils.getColor(R.color.colorPrimary))
            }
        }

        /**
         * Runs when the views are attached. It sets the button label and the joins colour, which
         * bind never changes.
         */
        override fun bindView(itemView: View) {
            super.bindView(itemView)
            button.text = "制定你的计划"
            applyThemeColors()
            joinsView.setTextColor(parseColorSafely("#a8a8a8"))
        }
    }
}
