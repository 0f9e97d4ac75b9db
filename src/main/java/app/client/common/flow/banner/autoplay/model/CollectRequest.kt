/*
 * Binds a FlowFeed.Share item to its holder. bind loads model.imageUrl into the holder's image
 * view through ImageLoader and sets onClickListener on it, and unbind removes the listener again.
 * Both lateinit fields must be set before bind, otherwise reading them throws
 * UninitializedPropertyAccessException.
 */
package app.client.common.flow.banner.autoplay.model

import android.view.View
import android.widget.ImageView
import Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww.Kkkkkkkkkkkkkkkkkkkkkk
import app.client.common.image.loader.impl.ImageLoader
import app.client.common.support.holder.BaseHolder
import app.client.common.support.holder.bind
import com.selrolix.dalsaren.ui.main.flow.FlowFeed

abstract class CollectRequest : Kkkkkkkkkkkkkkkkkkkkkk<CollectRequest.Holder>() {
    lateinit var model: FlowFeed.Share
    lateinit var onClickListener: View.OnClickListener

    override fun bind(holder: Holder) {
        val loader = ImageLoader.get()
        loader.load(model.imageUrl, holder.imageView)
        holder.imageView.setOnClickListener(onClickListener)
    }

    fun unbind(holder: Holder) {
        // After unbinding, the holder's view no longer keeps or calls this item's listener.
        holder.imageView.setOnClickListener(null)
    }

    class Holder : BaseHolder() {
        /**
         * The bind delegate looks this view up by its numeric id, so the item layout must contain
         * that id.
         */
        val imageView: ImageView by bind(2131297345)
        private val tempImageView: ImageView by bind(2131297344)
    }

    companion object {

    }
}
