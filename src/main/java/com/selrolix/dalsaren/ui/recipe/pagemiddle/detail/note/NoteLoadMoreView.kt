/*
 * Epoxy model for the note "load more" item; it paints the item view's background with a 10 dp
 * radius on the top-left and bottom-left corners. The holder sets a light fill when it first gets
 * its view, and every bind then repaints the fill to match the current dark-mode state.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail.note

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.parseColor
import com.draberia.dalsaren.common.util.setRoundBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil

abstract class NoteLoadMoreView : EpoxyModelWithHolder<NoteLoadMoreView.Holder>() {

    companion object {
        const val defaultSpanCount = 8
    }

    @EpoxyAttribute
    lateinit var model: String

    override fun bind(holder: Holder) {
        super.bind(holder)
        // The theme is checked on every bind, so a recycled view always takes the colour of the
        // current mode.
        if (DarkModelUtil.isDarkMode()) {
            holder.itemView.setRoundBackground(
                AOSPUtils.getColor(
                    R.color.color_292322
                ), topLeftRadius = DimensionUtil.dp(10), bottomLeftRadius = DimensionUtil.dp(10)
            )
        } else {
            holder.itemView.setRoundBackground(
                "#f7f7f7".parseColor(), topLeftRadius = DimensionUtil.dp(10), bottomLeftRadius = DimensionUtil.dp(10)
            )
        }
    }


    /**
     * This light fill is applied once, when the holder gets its view; bind() then replaces it on
     * each bind.
     */
    class Holder : BaseHolder() {
        override fun bindView(itemView: View) {
            super.bindView(itemView)
            itemView.setRoundBackground(
                "#f7f7f7".parseColor(), topLeftRadius = DimensionUtil.dp(10), bottomLeftRadius = DimensionUtil.dp(10)
            )
        }
    }

}
