/*
 * Shows a feed link as a single image, and tapping it opens WebViewActivity with the link's URL.
 * The holder finds the image view in bindView. bind loads the image and attaches the tap handler,
 * and unbind clears the click listener so a recycled view does not open the previous link.
 */
package com.selrolix.dalsaren.ui.main.flow.views

import android.view.View
import android.widget.ImageView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.ktx.ui.clickOnce
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.main.flow.FlowFeed
import com.selrolix.dalsaren.ui.webview.WebViewActivity

abstract class LinkView : EpoxyModelWithHolder<LinkView.Holder>() {

    @EpoxyAttribute
    lateinit var model: FlowFeed.Link

    override fun bind(holder: Holder) {
        ImageLoader.instance.load(model.imageUrl, holder.imageview)
        // The handler reads model.linkUrl when tapped and starts the activity from the image
        // view's own context.
        holder.imageview.clickOnce {
            holder.imageview.context.startActivity(
                WebViewActivity.createIntent(
                    holder.imageview.context, model.linkUrl
                )
            )
        }
    }

    override fun unbind(holder: Holder) {
        holder.imageview.setOnClickListener(null)
    }

    class Holder : BaseHolder() {
        lateinit var imageview: ImageView
        override fun bindView(itemView: View) {
            super.bindView(itemView)
            imageview = itemView.findViewById(R.id.image)
        }

    }

    /**
     * Empty companion object.
     */
    companion object
}
