/*
 * Renders a StoryDetail.Recipe as an Epoxy row: bind loads the image, sets the combined title text
 * and color, attaches the click listener and shows or hides the indicator. Unbind removes the
 * listener, and Holder styles the indicator when its views are bound.
 */
package com.selrolix.dalsaren.ui.main.story.detail

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.parseColorSafely
import com.selrolix.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.common.util.toSpannable
import com.selrolix.dalsaren.io.engine.image.loadImage
import com.selrolix.dalsaren.ui.base.BaseModelWithHolder
import com.selrolix.lcactionbar.R

@EpoxyModelClass
abstract class StoryDetailRecipeView : BaseModelWithHolder<StoryDetailRecipeView.Holder>() {
    @EpoxyAttribute
    lateinit var model: StoryDetail.Recipe

    @EpoxyAttribute
    lateinit var onClickListener: View.OnClickListener

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        // Clears the listener set in bind, so a recycled row no longer triggers this model's
        // listener.
        holder.itemView.setOnClickListener(null)
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.imageView.loadImage(model.imageUrl)
        // The subtitle follows the title directly in one TextView, with no separator added here.
        holder.title.text = model.title.toSpannable().append(model.subtitle.toSpannable())
        holder.itemView.setOnClickListener(onClickListener)

        // Both branches set a color on every bind, so a recycled view never keeps the previous
        // color.
        if (DarkModelUtil.isDarkModeEnabled()) {
            holder.title.setTextColor(Color.WHITE)
        } else {
            holder.title.setTextColor(AOSPUtils.getColor(R.color.colorPrimary))
        }
        // With isVisible false the indicator becomes GONE and takes no space.
        holder.indicator.isVisible = model.showIndicator
    }

    class Holder : BaseHolder() {
        val imageView by bindHolder<ImageView>(R.id.imageView)
        val title by bindHolder<TextView>(R.id.title)
        val des by bindHolder<TextView>(R.id.des)
        val indicator by bindHolder<View>(R.id.indicator)
        override fun bindView(itemView: View) {
            super.bindView(itemView)
            // Set once per holder in bindView rather than in bind, since the color and radius do
            // not depend on the model.
            indicator.setRoundedBackground(
                parseColorSafely("#1EB7F3"),
                DimensionUtil.dpToPx(4),
            )
        }
    }
}
