/*
 * Epoxy model that shows one CollectItem as a row. bind loads the image, sets the title and
 * content, and wires a throttled click to onClick, while unbind clears that listener. Holder looks
 * up the three views once in bindView so that each bind only fills them.
 */
package com.selrolix.dalsaren.ui.main.profile.collect

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.selrolix.dalsaren.R
import com.draberia.dalsaren.common.core.BaseHolder
import com.selrolix.dalsaren.common.setThrottledClickListener
import com.selrolix.dalsaren.io.engine.image.ImageLoader

abstract class CollectView : EpoxyModelWithHolder<CollectView.Holder>() {

    @EpoxyAttribute
    lateinit var item: CollectItem

    @EpoxyAttribute
    var onClick: () -> Unit = {}

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        // Removes the listener so a recycled view no longer calls this model's onClick.
        holder.itemView.setOnClickListener(null)
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
        ImageLoader.instance().load(item.image, holder.imageView)
        holder.titleTextView.text = item.name
        holder.itemView.setThrottledClickListener {
            onClick()
        }
        holder.contentTextView.text = item.content
        // Empty content hides the text view rather than leaving a blank gap.
        holder.contentTextView.isGone = item.content.isEmpty()
    }

    override fun getViewType() = 18

    class Holder : BaseHolder() {
        lateinit var imageView: ImageView
        lateinit var titleTextView: TextView
        lateinit var contentTextView: TextView

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            imageView = itemView.findViewById(R.id.imageView)
            titleTextView = itemView.findViewById(R.id.titleTextView)
            contentTextView = itemView.findViewById(R.id.contentTextView)
        }
    }

    companion object
}
