/*
 * Binds one collected album as an Epoxy list item: a title and a two-image preview inside a ratio
 * layout, with a click listener on the whole item. bind copies the model's image urls, pads them
 * to two entries and hands them to AlbumImageLayout, then sets the title color for the current
 * dark or light mode. unbind removes the click listener, so a recycled view keeps no stale
 * listener.
 */
package com.selrolix.dalsaren.ui.main.album

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.selrolix.dalsaren.LCConstants
import com.selrolix.dalsaren.R
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.ui.base.BaseModelWithHolder
import com.selrolix.dalsaren.ui.main.album.collectalbum.CollectAlbumModel
import com.selrolix.dalsaren.ui.main.profile.note.RatioLayout
import com.selrolix.dalsaren.util.LCLogger

@SuppressLint("NonConstantResourceId")
abstract class CollectAlbumView : BaseModelWithHolder<CollectAlbumView.Holder>() {
    @EpoxyAttribute
    lateinit var model: CollectAlbumModel

    @EpoxyAttribute
    lateinit var onClickListener: View.OnClickListener

    /**
     * Ignores the position and forwards the click to onClickListener with a null view.
     */
    private val onClickItem: (position: Int) -> Unit = {
        this.onClickListener.onClick(null)
    }

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        holder.unbind()
    }

    override fun bind(holder: Holder, previouslyBoundModel: EpoxyModel<*>) {
        super.bind(holder, previouslyBoundModel)
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.bindData(model, onClickListener, onClickItem)
        holder.updateTextColor()
    }

    class Holder : BaseHolder() {
        private val titleView: TextView by bindHolder(R.id.title_view)
        private val multiImageView: AlbumImageLayout by bindHolder(R.id.multi_image_view)
        private val rootView: RatioLayout by bindHolder(R.id.root_view)

        fun bindData(
            model: CollectAlbumModel,
            listener: View.OnClickListener,
            onClick: (position: Int) -> Unit,
        ) {
            rootView.whRatio = 1.12f
            titleView.text = model.title.trim()
            LCLogger.d("CollectAlbumView2", "imageUrlList = ${model.imageUrlList}")
            // Copies the list so the padding below leaves the model's own list unchanged.
            val imageUrlList = model.imageUrlList.toMutableList()
            // Pads the list with empty urls so that both images get one
            if (imageUrlList.size < 2) {
                // An empty list gets two empty strings and a one-item list gets one, so load
                // always receives at least two urls and never returns early here.
                for (index in 0 until 2 - imageUrlList.size) {
                    imageUrlList.add("")
                }
            }
            multiImageView.load(imageUrlList)
            itemView.setOnClickListener(listener)
        }

        fun updateTextColor() {
            // Chosen on every bind, so a recycled holder picks up the current mode.
            if (DarkModelUtil.isDarkModeEnabled()) {
                titleView.setTextColor(Color.WHITE)
            } else {
                titleView.setTextColor(LCConstants.textColor())
            }
        }

        fun unbind() {
            itemView.setOnClickListener(null)
        }

    }
}
