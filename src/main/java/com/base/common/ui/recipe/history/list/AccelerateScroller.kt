/*
 * Binds one Recipe into a list item with an image and a title, as an Epoxy model with a fixed view
 * type. The Holder finds both views once in bindView. Then bind loads the image, fills the title
 * and attaches the click listener to the image, and unbind removes that listener. Both recipe and
 * clickListener must be assigned before bind runs.
 */
package com.base.common.ui.recipe.history.list

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.base.common.image.loader.impl.ImageLoader
import com.base.common.util.epoxy.KotlinHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.model.recipe.Recipe

abstract class AccelerateScroller : EpoxyModelWithHolder<AccelerateScroller.Holder>() {
    companion object

    lateinit var clickListener: View.OnClickListener
    lateinit var recipe: Recipe

    public override fun getViewType() = 657

    @SuppressLint("SetTextI18n")
    override fun bind(holder: Holder) {
        ImageLoader.get().load(recipe.image?.smallRes ?: "", holder.imageView)
        // The adjective and the name are joined with no separator between them.
        holder.titleView.text = "${recipe.nameAdj}${recipe.name}"
        holder.imageView.setOnClickListener(clickListener)
    }

    override fun unbind(holder: Holder) {
        holder.imageView.setOnClickListener(null)
    }

    class Holder : KotlinHolder() {
        lateinit var imageView: ImageView
        lateinit var titleView: TextView

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            imageView = itemView.findViewById(R.id.item_recipe_history_image)
            titleView = itemView.findViewById(R.id.item_recipe_history_title)
        }
    }
}
