/*
 * Binds one recommended-recipe card in an Epoxy list. The card shows the recipe title, a square
 * image, a VIP badge and a click target. The holder gets the image and text views in bindView and
 * the badge and click layout through bindViewById delegates. bind sets every piece of the card on
 * each call. unbind removes the click listener from the layout, so a recycled holder does not keep
 * the previous recipe's handler.
 */
package com.selrolix.dalsaren.ui.main.flow.views

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.makeramen.roundedimageview.RoundedImageView
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindViewById
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.parseColorSafely
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.io.engine.image.loadImage
import com.selrolix.dalsaren.ui.main.flow.RecommendRecipe
import com.selrolix.dalsaren.util.AppUtils

abstract class ChartsView : EpoxyModelWithHolder<ChartsView.ChartsViewHolder>() {

    @EpoxyAttribute
    lateinit var recipe: RecommendRecipe

    @EpoxyAttribute
    lateinit var onClick: View.OnClickListener

    override fun unbind(holder: ChartsViewHolder) {
        holder.clearClick()
    }

    @SuppressLint("SetTextI18n")
    override fun bind(holder: ChartsViewHolder) {
        // The two name fields are joined with no separator; the SetTextI18n suppression covers
        // this concatenation.
        holder.textView.text = recipe.nameAj + recipe.name
        holder.imageView.loadImage(recipe.squareImageUrl)
        // Sends the full imageUrl to preloadImage, which is separate from the squareImageUrl the
        // card displays.
        AppUtils.preloadImage(recipe.imageUrl)
        holder.transformationLayout.setOnClickListener(onClick)
        // -1 is opaque white as an ARGB int. Both branches set a colour, so a recycled view never
        // keeps the previous mode's text colour.
        if (DarkModelUtil.isDarkMode) holder.textView.setTextColor(
            -1
        ) else holder.textView.setTextColor(
            parseColorSafely("#171717")
        )
        // Only watchType 2 shows the badge. Any other value sets GONE, which also hides a badge
        // left over from a previous bind.
        if (recipe.watchType == 2) holder.vipView.visibility =
            View.VISIBLE else holder.vipView.visibility =
            View.GONE
    }

    class ChartsViewHolder : BaseHolder() {
        lateinit var imageView: RoundedImageView
        lateinit var textView: TextView
        val vipView by bindViewById<LCTextView>(R.id.main_card_charts_vip)
        val transformationLayout by bindViewById<View>(R.id.main_card_charts_transformation_layout)
        fun clearClick() {
            transformationLayout.setOnClickListener(null)
        }

        /**
         * Calls super first, then the two lateinit views are assigned here; bind must not run
         * before this.
         */
        override fun bindView(itemView: View) {
            super.bindView(itemView)
            imageView = itemView.findViewById(R.id.main_card_charts_image)
            textView = itemView.findViewById(R.id.main_card_charts_text)
        }
    }
}
