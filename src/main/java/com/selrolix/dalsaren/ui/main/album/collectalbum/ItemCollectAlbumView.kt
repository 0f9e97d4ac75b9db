/*
 * Epoxy model for one collected-album item. `bind` loads `model.imageUrl` into the holder's image,
 * shows `model.title`, routes item clicks to `onClick` and colors the title for the current theme;
 * `unbind` removes the click listener. `Holder.bindView` looks up both views, and Epoxy runs it
 * before `bind` reads them. `model` must be assigned before binding.
 */
package com.selrolix.dalsaren.ui.main.album.collectalbum

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.selrolix.dalsaren.LCConstants
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.io.engine.image.ImageLoader

abstract class ItemCollectAlbumView : EpoxyModelWithHolder<ItemCollectAlbumView.Holder>() {

    /**
     * Reading this in `bind` before it is assigned throws, since it is `lateinit`.
     */
    lateinit var model: CollectAlbumModel

    /**
     * The default does nothing, so a model without a handler still binds safely.
     */
    var onClick: () -> Unit = { }

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        // Clearing the listener stops a recycled view from calling this model's `onClick`.
        holder.itemView.setOnClickListener(null)
    }

    override fun bind(holder: Holder) {
        super.bind(holder)

        AOSPUtils.prepareItemView(holder.itemView)

        val imageLoader = ImageLoader.getInstance()
        imageLoader.loadImage(model.imageUrl, holder.imageView)

        val titleTextView = holder.titleTextView
        titleTextView.text = model.title
        AOSPUtils.setClickListener(holder.itemView) { onClick() }
        // The theme is checked on every bind, so a dark-mode change shows when items rebind.
        holder.updateTitleColor()
    }

    class Holder : BaseHolder() {

        lateinit var imageView: ImageView
        lateinit var titleTextView: TextView

        // White title in dark mode, the app's text color otherwise
        fun updateTitleColor() {
            if (DarkModelUtil.isDarkModeEnabled()) {
                titleTextView.setTextColor(Color.WHITE)
            } else {
                titleTextView.setTextColor(LCConstants.getTextColor())
            }
        }

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            imageView = itemView.findViewById(R.id.imageView)
            titleTextView = itemView.findViewById(R.id.title)
        }
    }

}
