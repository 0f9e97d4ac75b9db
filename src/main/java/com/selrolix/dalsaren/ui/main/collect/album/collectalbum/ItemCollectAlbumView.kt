/*
 * Binds one album row in an Epoxy list: it shows the model's image and title, passes taps to
 * clickAction, and colours the title for dark or light mode. The Holder's bindView looks up the
 * image and title views once per holder. After that, bind fills them from model every time the row
 * is bound, and unbind removes the click listener before the view is reused. model is lateinit, so
 * it must be set before bind runs.
 */
package com.selrolix.dalsaren.ui.main.collect.album.collectalbum

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.AOSPUtils
import com.selrolix.dalsaren.common.theme.color.lightColors
import com.selrolix.dalsaren.io.engine.image.ImageLoader

@EpoxyModelClass
abstract class ItemCollectAlbumView : EpoxyModelWithHolder<ItemCollectAlbumView.Holder>() {

    @EpoxyAttribute
    lateinit var model: CollectAlbumModel

    @EpoxyAttribute
    var clickAction: () -> Unit = {}

    override fun bind(holder: Holder) {
        super.bind(holder)
        AOSPUtils.setItemBackground(holder.itemView)
        ImageLoader.instance.load(model.imageUrl, holder.imageView)
        holder.titleTextView.text = model.title
        holder.itemView.clickOnce {
            clickAction()
        }
        // The colour is read again on every bind, so a row picks up a mode change whenever it is
        // rebound.
        holder.updateTitleColor()
    }

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        // Clear the listener so a recycled view cannot fire this model's old clickAction before it is
        // bound again.
        holder.itemView.setOnClickListener(null)
    }

    class Holder : BaseHolder() {
        lateinit var imageView: ImageView
        lateinit var titleTextView: TextView

        fun updateTitleColor() {
            if (DarkModelUtil.instance.isDarkMode()) {
                titleTextView.setTextColor(Color.WHITE)
            } else {
                titleTextView.setTextColor(lightColors.textTitle)
            }
        }

        /**
         * This must run before bind or updateTitleColor touches the views, or the lateinit fields
         * throw.
         */
        override fun bindView(view: View) {
            super.bindView(view)
            imageView = view.findViewById(R.id.image)
            titleTextView = view.findViewById(R.id.title)
        }
    }

}
