/*
 * Epoxy model that shows one StoryDetail.Recipe as a clickable row. Epoxy sets the model and
 * listener attributes, then calls bind with a Holder whose views are bound by id. bind loads the
 * image, builds the title, picks its colour from the dark-mode state and shows or hides the
 * indicator. unbind clears the click listener, so a recycled view keeps no stale handler.
 */
package com.selrolix.dalsaren.ui.story.detail

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.base.epoxy.BaseModelWithHolder
import com.selrolix.dalsaren.common.util.toSpannable
import com.selrolix.dalsaren.io.engine.image.loadImage
import com.selrolix.lcactionbar.R

@EpoxyModelClass(layout = R.layout.epoxy_story_detail_recipe)
abstract class StoryDetailRecipeView : BaseModelWithHolder<StoryDetailRecipeView.Holder>() {

    @EpoxyAttribute
    lateinit var onClickListener: View.OnClickListener

    @EpoxyAttribute
    lateinit var model: StoryDetail.Recipe

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.imageView.loadImage(model.image)
        // The title puts sub first and name right after it, with nothing inserted between them.
        holder.title.text = model.sub.toSpannable()
            .append(model.name.toSpannable())
        holder.itemView.setOnClickListener(onClickListener)
        // The colour is set in both branches on every bind, since a recycled holder may still
        // carry the colour from its previous row.
        if (DarkModelUtil.instance.isDarkMode()) {
            holder.title.setTextColor(Color.WHITE)
        } else {
            holder.title.setTextColor(AOSPUtils.getColor(R.color.colorPrimary))
        }
        // GONE rather than INVISIBLE, so a recipe without isIndicate leaves no space for the
        // indicator.
        holder.indicator.visibility=if(model.isIndicate)
            View.VISIBLE
        else
            View.GONE
    }

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        holder.itemView.setOnClickListener(null)
    }

    class Holder : BaseHolder() {
        val imageView: ImageView by bindView(R.id.image)
        val title: TextView by bindView(R.id.title)
        val des: TextView by bindView(R.id.des)
        val indicator: View by bindView(R.id.recommend_indicator)
        override fun bindView(itemView: View) {
            super.bindView(itemView)
            indicator.setRoundedBackground(
                "#1EB7F3".parseColorSafely(),
                DimensionUtil.dpToPxFloat(4))
        }
    }

    companion object
}
