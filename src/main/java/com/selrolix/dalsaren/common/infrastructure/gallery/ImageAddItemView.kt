/*
 * Epoxy model for the grid's add tile, bound to the same holder layout as picture tiles. A full
 * bind forwards taps to onItemClick, shows only iv, hides the close and play views, and paints the
 * card from colors. When Epoxy diffs against a previous AddItemModel, only the card background is
 * repainted, and only if the colors changed.
 */
package com.selrolix.dalsaren.common.infrastructure.gallery

import androidx.core.view.isVisible

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.theme.color.LcColors
import com.selrolix.dalsaren.ui.base.BaseModelWithHolder

import unnamed.AddItemModel
import unnamed.GalleryItemHolder

@EpoxyModelClass(layout = R.layout.gallery_view_holder)
abstract class ImageAddItemView : BaseModelWithHolder<GalleryItemHolder>() {
    /**
     * DoNotHash keeps the lambda out of Epoxy's diff, so a fresh lambda on each build doesn't
     * force a rebind.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onItemClick: (() -> Unit)? = null

    @EpoxyAttribute
    lateinit var colors: LcColors

    override fun bind(holder: GalleryItemHolder) {
        holder.itemView.clickOnce {
            onItemClick?.invoke()
        }
        holder.bgContainer.setCardBackgroundColor(colors.cardBackground)
        // The holder layout is shared with picture tiles, so every visibility is set explicitly; a
        // recycled holder may still show a picture tile's state.
        holder.iv.isVisible = true
        holder.ivClose.isVisible = false

        holder.ivPlay.isVisible = false
    }

    override fun bind(holder: GalleryItemHolder, previousModel: EpoxyModel<*>) {
        // If the previous model is any other type, nothing is rebound here.
        val pre = previousModel as? AddItemModel ?: return
        if (pre.colors != colors) {
            holder.bgContainer.setCardBackgroundColor(colors.cardBackground)
        }
    }
}
