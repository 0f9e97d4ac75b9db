/*
 * Shows one collected item in a list row. bindView looks up the image, title and content views
 * once. Each bind then loads the image, sets both texts and subscribes a CollectItemClickListener
 * to clicks on the row. unbind clears the row's click listener.
 */
package app.base2

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.ArticleItem
import app.common.image.loader.ImageLoader
import app.common.ui.ViewClicks
import app.common.ui.holder.EpoxyHolder
import com.selrolix.dalsaren.R

abstract class CollectItemModel : ArticleItem<CollectItemModel.Holder>() {

    /**
     * Must be assigned before bind runs, because reading an unset lateinit property throws.
     */
    lateinit var item: CollectItem

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        holder.clearClickListener()
    }

    override fun getViewType() = 18

    override fun bind(holder: Holder) {
        super.bind(holder)
        holder.bind(item)
    }

    class Holder: EpoxyHolder() {

        lateinit var imageView: ImageView
        lateinit var titleTextView: TextView
        lateinit var contentTextView: TextView

        @SuppressLint("CheckResult")
        fun bind(collectItem: CollectItem) {
            val loader = ImageLoader.get()
            loader.load(collectItem.image, imageView)
            titleTextView.text = collectItem.text
            //bind item click listener

            val listener = CollectItemClickListener(this, collectItem)
            ViewClicks.clicks(itemView).subscribe(listener)
            contentTextView.text = collectItem.content
        }

        fun clearClickListener() {
            itemView.setOnClickListener(null)
        }

        override fun bindView(itemView: View) {
            super.bindView(itemView)

            // These lateinit view fields must be filled here before Holder.bind touches them.
            imageView = itemView.findViewById(R.id.item_recipe_colle_image)
            titleTextView = itemView.findViewById(R.id.item_recipe_colle_title)
            contentTextView = itemView.findViewById(R.id.item_recipe_colle_content)
        }
    }

    companion object
}
