/*
 * Shows a shared image in the feed. bind loads model.imageUrl into the holder's image view and
 * attaches the click attribute. unbind removes that listener, so a recycled view cannot trigger
 * the old share's action.
 */
package com.selrolix.dalsaren.ui.main.flow.views

import android.view.View
import android.widget.ImageView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.draberia.dalsaren.common.core.bindViewById
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.main.flow.FlowFeed
import com.selrolix.lcactionbar.R

@EpoxyModelClass
abstract class ShareView : EpoxyModelWithHolder<ShareView.Holder>() {

    @EpoxyAttribute
    lateinit var model: FlowFeed.Share

    @EpoxyAttribute
    lateinit var onClickListener: View.OnClickListener

    override fun unbind(holder: Holder) {
        holder.imageView.setOnClickListener(null)
    }

    override fun bind(holder: Holder) {
        ImageLoader.instance.load(model.imageUrl, holder.imageView)
        holder.imageView.setOnClickListener(onClickListener)
    }

    class Holder : BaseHolder() {
        /**
         * Resolved by id through the bindViewById delegate rather than an explicit lookup in
         * bindView.
         */
        val imageView: ImageView by bindViewById(R.id.share_image_view)

        val tempImageView: ImageView by bindViewById(R.id.temp_image_view)
    }
}
