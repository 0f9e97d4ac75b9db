/*
 * Epoxy model that renders one collect album row. bind loads the model's image URL into the row
 * image, shows the title and routes throttled taps to onClick. unbind clears the click listener so
 * a recycled view does not keep a stale callback. Holder looks up both child views once in
 * bindView.
 */
package com.selrolix.dalsaren.ui.collectalbum

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.selrolix.dalsaren.R
import com.draberia.dalsaren.common.core.BaseHolder
import com.selrolix.dalsaren.common.setSelectableBackground
import com.selrolix.dalsaren.common.setThrottledClickListener
import com.selrolix.dalsaren.io.engine.image.ImageLoader

abstract class ItemCollectAlbumView : EpoxyModelWithHolder<ItemCollectAlbumView.Holder>() {

    /**
     * Must be assigned before bind runs, or reading it throws.
     */
    lateinit var model: CollectAlbumModel

    var onClick: () -> Unit = {}

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        holder.itemView.setOnClickListener(null)
    }

    override fun bind(holder: Holder) {
        super.bind(holder)

        holder.itemView.setSelectableBackground()

        ImageLoader.instance.load(model.imageUrl, holder.imageView)

        holder.titleTextView.text = model.title

        holder.itemView.setThrottledClickListener {
            onClick()
        }
    }

    class Holder : BaseHolder() {
        lateinit var imageView: ImageView
        lateinit var titleTextView: TextView

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            imageView = itemView.findViewById(R.id.itemDir_imageView_img)
            titleTextView = itemView.findViewById(R.id.itemDir_textView_title)
        }
    }
}
