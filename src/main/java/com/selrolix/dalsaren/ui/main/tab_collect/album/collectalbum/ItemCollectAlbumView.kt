/*
 * Renders one collected album as a recycler row through Epoxy: the holder looks up its image and
 * title views in bindView, then bind fills them from model, attaches a throttled click and sets
 * the title color for the current light or dark mode. unbind removes the click listener, so a
 * recycled view no longer triggers this model's onClick.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.album.collectalbum

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.engine.image.ImageLoader

@EpoxyModelClass
abstract class ItemCollectAlbumView : EpoxyModelWithHolder<ItemCollectAlbumView.Holder>() {

    @EpoxyAttribute
    lateinit var model: CollectAlbumModel

    @EpoxyAttribute
    var onClick: () -> Unit = {}

    override fun bind(holder: Holder) {
        super.bind(holder)
        AOSPUtils.applyTouchFeedback(holder.itemView)
        ImageLoader.instance.loadImage(model.imageUrl, holder.imageView)
        holder.titleTextView.text = model.title
        // The lambda reads the onClick attribute when the click fires, not when bind runs.
        AOSPUtils.setThrottledClickListener(holder.itemView, onClick = { onClick.invoke() })
        // The color is chosen again on each bind, so a row bound after a theme change uses the new
        // mode.
        holder.updateTitleColor()
    }

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        holder.itemView.setOnClickListener(null)
    }

    class Holder : BaseHolder() {
        lateinit var imageView: ImageView
        lateinit var titleTextView: TextView

        fun updateTitleColor() {
            if (DarkModelUtil.isDarkMode()) {
                titleTextView.setTextColor(Color.WHITE)
            } else {
                titleTextView.setTextColor(LCConstants.lightTextColor())
            }
        }

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            imageView = itemView.findViewById(R.id.image_view)
            titleTextView = itemView.findViewById(R.id.title_text_view)
        }
    }

}
