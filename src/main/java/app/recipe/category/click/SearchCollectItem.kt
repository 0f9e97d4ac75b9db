/*
 * Shows a SearchCollectModel in a list row as an image and a caption. bind loads the model's image
 * URL into the holder's ImageView, sets the description text, and attaches an AccelerateScroller
 * click listener built from this item and its holder. unbind removes that listener. model is
 * lateinit, so it must be assigned before bind runs.
 */
package app.recipe.category.click

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.ArticleItem
import app.image.ImageLoader
import app.ui.executor.QqShareItem
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.ui.search.collect.SearchCollectModel

abstract class SearchCollectItem : ArticleItem<SearchCollectItem.Holder>() {
    override val viewType: Int
        get() = 1617

    lateinit var model: SearchCollectModel

    override fun bind(holder: Holder) {
        super.bind(holder)
        with(holder) {
           ImageLoader.get().load(model.imageUrl, imageView)
            textView.text = model.des
            itemView.setOnClickListener(AccelerateScroller(this@SearchCollectItem, this))
        }
    }

    override fun unbind(holder: Holder) {
        super.unbind(holder)
        // The view stops calling back into this item once it is unbound.
        holder.itemView.setOnClickListener(null)
    }

    class Holder : QqShareItem() {
        lateinit var imageView: ImageView
        lateinit var textView: TextView

        /**
         * These lateinit view fields must be set here before bind reads them, or bind throws.
         */
        override fun bindView(itemView: View) {
            super.bindView(itemView)
            imageView = itemView.findViewById(R.id.iv)
            textView = itemView.findViewById(R.id.tv)
        }
    }

    companion object {}
}
