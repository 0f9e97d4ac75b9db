package com.selrolix.dalsaren.common.infrastructure.gallery

import androidx.core.view.isVisible

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.selrolix.dalsaren.R

import unnamed.AddItemModel
import unnamed.BaseEpoxyHolderModel
import unnamed.ChannelStyle
import unnamed.GalleryItemHolder
import unnamed.clicks

/**
 * Shown as the last tile of the grid, so the user can pick more pictures.
 */
@EpoxyModelClass(layout = R.layout.gallery_view_holder)
abstract class ImageAddItemView : BaseEpoxyHolderModel<GalleryItemHolder>() {
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onItemClick: (() -> Unit)? = null

    @EpoxyAttribute
    lateinit var colors: ChannelStyle

    /**
     * Full bind: the picture holder is reused, so close and ivPlay are hidden and only the add
     * icon shows.
     */
    override fun bind(holder: GalleryItemHolder) {
        holder.itemView.clicks {
            onItemClick?.invoke()
        }
        holder.bgContainer.setCardBackgroundColor(colors.backgroundColor)
        holder.iv.isVisible = true
        holder.ivClose.isVisible = false

        holder.ivPlay.isVisible = false
    }

    /**
     * Partial bind only updates the background when colors differ. Any other previous model type
     * gets no update here.
     */
    override fun bind(holder: GalleryItemHolder, previousModel: EpoxyModel<*>) {
        val pre = previousModel as? AddItemModel ?: return
        if (pre.colors != colors) {
            holder.bgContainer.setCardBackgroundColor(colors.backgroundColor)
        }
    }
}
