/*
 * Epoxy model for a list item whose behavior here is only its background: a fill with the
 * top-right and bottom-right corners rounded by 10dp. The holder paints the light fill when it
 * binds its view. bind() then repaints the item on every bind and switches to a theme color in
 * dark mode, so recycled views follow the current mode.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail.note

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.parseColorSafely
import com.draberia.dalsaren.common.util.setRoundedBackground
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.DimensionUtil

@EpoxyModelClass
abstract class NoteLoadMoreView : EpoxyModelWithHolder<NoteLoadMoreView.Holder>() {
    @EpoxyAttribute
    @set:JvmName("setModel2")
    lateinit var model: String

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Checked on every bind rather than cached, so a mode change is picked up when the item is
        // rebound.
        val isDarkModel = DarkModelUtil.instance.isDarkMode()
        if (isDarkModel) {
            holder.itemView.setRoundedBackground(
                backgroundColor = getColor(R.color.uiColorBackgroundShallow),
                topRight = DimensionUtil.dpToPxFloat(10),
                bottomRight = DimensionUtil.dpToPxFloat(10)
            )
        } else {
            holder.itemView.setRoundedBackground(
                backgroundColor = "#f7f7f7".parseColorSafely(),
                topRight = DimensionUtil.dpToPxFloat(10),
                bottomRight = DimensionUtil.dpToPxFloat(10)
            )
        }
    }

    class Holder : BaseHolder() {
        override fun bindView(itemView: View) {
            super.bindView(itemView)

            // Default light fill, applied once when the holder binds its view; bind() replaces it
            // each time the model is bound.
            itemView.setRoundedBackground(
                backgroundColor = "#f7f7f7".parseColorSafely(),
                topRight = DimensionUtil.dpToPxFloat(10),
                bottomRight = DimensionUtil.dpToPxFloat(10)
            )
        }
    }
}
