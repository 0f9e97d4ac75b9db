/*
 * Shows one note image as an Epoxy list item with delete and edit buttons. Both bind paths load
 * the image at a fixed height and attach the click listeners. The diff bind also animates a scale
 * change when the dragging flag differs between the old and new model. Unbind detaches the button
 * listeners and stops any running animation.
 */
package com.selrolix.dalsaren.ui.recipe.drarodor

import android.view.View
import android.widget.ImageView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.request.RequestOptions
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindViewById
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.DimensionUtil
import com.selrolix.dalsaren.common.base.epoxy.BaseModelWithHolder
import com.selrolix.dalsaren.io.engine.image.ImageLoader

@EpoxyModelClass(layout = R.layout.layout_note_image)
abstract class EditGalleyItemView : BaseModelWithHolder<EditGalleyItemView.EditGalleyItemViewHolder>() {

    @EpoxyAttribute
    var actionClickListener: View.OnClickListener? = null

    @EpoxyAttribute
    var itemClickListener: View.OnClickListener? = null

    /**
     * Left out of the model's hash, so a change to this object alone does not make Epoxy see the
     * model as changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    @set:JvmName("assignModel")
    lateinit var model: NoteImage


    override fun bind(holder: EditGalleyItemViewHolder, previouslyBound: EpoxyModel<*>) {
        // If the previous model is not the generated subclass, this returns before anything is
        // bound, so no image or listener is set in that call.
        if (previouslyBound !is EditGalleyItemView_) return

        bindImage(holder)
        // Animates only when the dragging state changes, and cancels any running scale animation
        // before starting the new one.
        if (previouslyBound.model().isDragging != model.isDragging) {
            if (model.isDragging) {
                holder.imageView.animate().cancel()
                holder.imageView.animate().scaleX(1.2f).scaleY(1.2f).start()
            } else {
                holder.imageView.animate().cancel()
                holder.imageView.animate().scaleX(1.0f).scaleY(1.0f).start()
            }
        }
    }

    override fun bind(holder: EditGalleyItemViewHolder) {
        bindImage(holder)
    }

    override fun unbind(holder: EditGalleyItemViewHolder) {
        super.unbind(holder)
        holder.deleteView.setOnClickListener(null)
        holder.editView.setOnClickListener(null)
        holder.imageView.animate().cancel()
    }

    fun bindImage(holder: EditGalleyItemViewHolder) {
        val bitmap = model.bitmap
        val targetHeight = 150
        // Width follows the image's aspect ratio at a fixed height
        if (bitmap != null) {
            // Multiplying by 1.0 forces floating division: a 400×300 image gives 400/300*150 = 200
            // dp wide by 150 dp high, where integer division would give 150.
            ImageLoader.instance.loadBitmap(holder.imageView, bitmap, RequestOptions().apply { override(DimensionUtil.dpToPx(model.width * 1.0 / model.height * targetHeight), DimensionUtil.dpToPx(targetHeight)) })
        } else {
            // Without a decoded bitmap, the image loads from its original URI at the same size.
            ImageLoader.instance.loadUriResized(model.originUri, holder.imageView, DimensionUtil.dpToPx(model.width * 1.0 / model.height * targetHeight), DimensionUtil.dpToPx(targetHeight))
        }
        // The delete button gets itemClickListener, while the edit button and the image share
        // actionClickListener.
        holder.deleteView.setOnClickListener(itemClickListener)
        holder.editView.setOnClickListener(actionClickListener)
        holder.imageView.setOnClickListener(actionClickListener)
    }

    companion object

    class EditGalleyItemViewHolder : BaseHolder() {
        val imageView: ImageView by bindViewById(R.id.ivCover)
        val deleteView: ImageView by bindViewById(R.id.viewDelete)
        val editView: ImageView by bindViewById(R.id.viewEdit)

        /**
         * Sets the item background on both button views once they are bound.
         */
        override fun bindView(view: View) {
            super.bindView(view)
            AOSPUtils.setItemBackground(deleteView)
            AOSPUtils.setItemBackground(editView)
        }
    }
}
