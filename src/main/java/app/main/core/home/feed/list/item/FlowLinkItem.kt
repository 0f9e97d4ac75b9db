/*
 * An Epoxy model that loads a FlowFeed.Link image into its holder's view on bind and attaches a
 * FlowLinkClickListener built from the model itself; unbind clears that listener.
 */
package app.main.core.home.feed.list.item

import android.view.View
import android.widget.ImageView
import app.main.core.base.epoxy.BaseEpoxyHolder
import app.main.core.util.image.loader.ImageLoader
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.selrolix.dalsaren.ui.main.flow.FlowFeed

abstract class FlowLinkItem : EpoxyModelWithHolder<FlowLinkItem.LinkBaseHolder>() {
    /**
     * Must be assigned before binding, because bind reads it straight away.
     */
    lateinit var model:FlowFeed.Link
    override fun bind(holder: LinkBaseHolder) {
        ImageLoader.get().load(model.imageUrl, holder.imageview)
        holder.imageview.setOnClickListener(FlowLinkClickListener(this))
    }
    override fun unbind(holder: LinkBaseHolder) {
        holder.imageview.setOnClickListener(null)
    }
    class LinkBaseHolder : BaseEpoxyHolder() {

        lateinit var imageview: ImageView

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            // Runs when the holder is created, before any bind, so imageview is ready when the
            // model uses it.
            imageview = itemView.findViewById(2131297335)
        }
    }

    companion object
}
