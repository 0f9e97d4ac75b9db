/*
 * An Epoxy model that shows a BannerItem as a rounded image with a caption, and passes taps on the
 * image to a ChartClickListener built from the holder and the item. Epoxy fills the holder's views
 * in bindView before it calls bind. The model then hands its recipe to ChartsHolder.bind. On
 * unbind, the image's click listener is removed so that a recycled view does not keep the old
 * item.
 */
package app.main.core.home.feed.list.item

import app.main.core.home.feed.list.BannerItem
import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import app.main.core.base.epoxy.BaseEpoxyHolder
import app.main.core.util.image.loader.ImageLoader
import com.airbnb.epoxy.EpoxyModelWithHolder

abstract class AuthorProfileClickListener: EpoxyModelWithHolder<AuthorProfileClickListener.ChartsHolder>() {

    /**
     * Must be set before Epoxy binds the model, because reading an uninitialized lateinit field in
     * bind throws.
     */
    lateinit var recipe: BannerItem
        override fun bind(holder: ChartsHolder) {
            holder.bind(recipe)
        }

       override fun unbind(holder: ChartsHolder) {
            holder.clearClickListener()
        }

        class ChartsHolder : BaseEpoxyHolder() {
            lateinit var imageView: RoundedImageView
            lateinit var textView: TextView

            override fun bindView(itemView: View) {
                super.bindView(itemView)
                imageView = itemView.findViewById(2131297027)
                textView = itemView.findViewById(2131297028)
            }

            @SuppressLint("SetTextI18n")
            fun bind(data: BannerItem) {
                // The two names are joined with no separator, so "Dr." and "Lee" become "Dr.Lee".
                textView.text = data.nameAj+data.name
                ImageLoader.get().load(data.imageUrl, imageView)
                imageView.setOnClickListener(
                    ChartClickListener(this, data)
                )
            }

            fun clearClickListener(){
                imageView.setOnClickListener(null)
            }
        }
    }
