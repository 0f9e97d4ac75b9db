/*
 * An Epoxy model renders one collected album as a card with a trimmed title, an image layout and a
 * click listener. Both model and onClickListener are lateinit and must be set before bind runs.
 * bind passes them to the Holder and then colors the title for the current dark mode setting.
 * unbind removes the item view's click listener so a recycled view does not keep the old one.
 */
package com.selrolix.dalsaren.ui.main.collect.album

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindView
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.base.epoxy.BaseModelWithHolder
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.ui.main.collect.album.collectalbum.CollectAlbumModel
import com.selrolix.dalsaren.ui.main.profile.view.RatioLayout
import com.selrolix.dalsaren.util.LCLogger

@SuppressLint("NonConstantResourceId")
abstract class CollectAlbumView : BaseModelWithHolder<CollectAlbumView.Holder>() {

    lateinit var model: CollectAlbumModel

    override fun bind(holder: Holder, previouslyBoundModel: EpoxyModel<*>) {
        super.bind(holder, previouslyBoundModel)
    }

    override fun bind(holder: Holder) {
        super.bind(holder)

        // The listener goes on itemView, so a tap anywhere on the card triggers it.
        holder.bind(model, onClickListener)

        // Runs on every bind, so the title color follows the dark mode setting at bind time.
        holder.updateTextColor()

    }

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        holder.clearClickListener()
    }

    lateinit var onClickListener: View.OnClickListener


    class Holder : BaseHolder() {

        val titleView: TextView by bindView(R.id.tvTitle)
        val multiImageView: AlbumImageLayout by bindView(R.id.ivMultiImage)
        val rootView: RatioLayout by bindView(R.id.vgRoot)


        fun clearClickListener() {
            itemView.setOnClickListener(null)
        }

        fun bind(model: CollectAlbumModel, clickListener: View.OnClickListener) {
            // The ratio is set again on every bind, so each recycled card gets the same
            // proportions.
            rootView.whRatio = 1.12f
            titleView.text = model.title.trim()
            LCLogger.logDebug("CollectAlbumView2", "imageUrlList = ${model.imageUrlList}")
            val imageUrlList = model.imageUrlList.toMutableList()
            // Pad with empty entries so at least two images are shown
            val missingCount = 2 - imageUrlList.size
            if (imageUrlList.size < 2) {
                repeat(missingCount) {
                    imageUrlList.add("")
                }
            }
            // The copy is padded, not model.imageUrlList, so the model's own list stays unchanged.
            multiImageView.loadImages(imageUrlList)
            itemView.setOnClickListener(clickListener)
        }


        fun updateTextColor() {
            // In dark mode the title is plain white; otherwise it uses the light theme's title
            // color.
            if (DarkModelUtil.isDarkMode()) {
                titleView.setTextColor(Color.WHITE)
            } else {
                titleView.setTextColor(lightColors.textTitle)
            }
        }
    }
}
