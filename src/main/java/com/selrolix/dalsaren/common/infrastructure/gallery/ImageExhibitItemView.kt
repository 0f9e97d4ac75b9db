/*
 * Epoxy model for one picture tile in the shared gallery layout. A full bind wires the tile tap,
 * shows or hides the delete badge, hides iv, and loads model.url into ivPlay through ImageLoader.
 * When Epoxy diffs against a previous ExhibitItemModel, this partial bind reloads the image only
 * when the URL differs. Click and delete wiring stay as the last full bind left them.
 */
package com.selrolix.dalsaren.common.infrastructure.gallery

import androidx.core.view.isVisible

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.base.BaseModelWithHolder

import unnamed.ExhibitItemModel
import unnamed.GalleryItemHolder
import unnamed.PictureModel
import unnamed.dp

@EpoxyModelClass(layout = R.layout.gallery_view_holder)
abstract class ImageExhibitItemView : BaseModelWithHolder<GalleryItemHolder>() {

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onItemClick: (() -> Unit)? = null

    @EpoxyAttribute
    lateinit var model: PictureModel

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onDeleteClick: (() -> Unit)? = null

    /**
     * Hashed, unlike the callbacks, so flipping it makes Epoxy rebind the tile.
     */
    @EpoxyAttribute
    var showDeleteButton: Boolean = false

    override fun bind(holder: GalleryItemHolder) {
        holder.itemView.clickOnce { onItemClick?.invoke() }
        if (showDeleteButton) {
            holder.ivClose.isVisible = true
            // Enlarges the badge's touch area by 20dp, so taps just outside the drawn icon still
            // count.
            AOSPUtils.expandTouchRect(holder.ivClose, 20.dp)
            holder.ivClose.clickOnce {
                onDeleteClick?.invoke()
            }
        } else {
            holder.ivClose.isVisible = false
            // Clears any listener left by a deletable tile that last used this recycled holder, so
            // a hidden badge can't fire a stale delete.
            holder.ivClose.setOnClickListener(null)
        }
        holder.iv.isVisible = false
        holder.ivPlay.isVisible = true
        ImageLoader.instance.load(model.url, holder.ivPlay)
    }

    override fun bind(holder: GalleryItemHolder, previousModel: EpoxyModel<*>) {
        // A previous model of any other type leaves the tile untouched.
        val pre = previousModel as? ExhibitItemModel ?: return
        if (pre.model.url != model.url) {
            ImageLoader.instance.load(model.url, holder.ivPlay)
        }
    }
}
