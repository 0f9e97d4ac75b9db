/*
 * Epoxy model that shows one recipe as an image and a title. Holder finds both views once in
 * bindView. bind then loads the small image, writes the title and attaches the click listener to
 * the image. unbind clears that listener, so a recycled holder keeps no stale handler.
 */
package com.selrolix.dalsaren.ui.main.noteplaza.associatedrecipes

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.selrolix.dalsaren.R
import com.draberia.dalsaren.common.core.BaseHolder
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.model.recipe.Recipe

@EpoxyModelClass(layout = com.selrolix.dalsaren.R.layout.view_associated_recipe_item)
abstract class AssociatedRecipeView:  EpoxyModelWithHolder<AssociatedRecipeView.Holder>() {

    /**
     * Both attributes must be set before bind runs, or reading the unset lateinit throws.
     */
    @EpoxyAttribute
    lateinit var recipe:Recipe
    @EpoxyAttribute
    lateinit var clickListener:View.OnClickListener

    override fun unbind(holder: Holder) {
        holder.imageView.setOnClickListener(null)
    }
    @SuppressLint("SetTextI18n")
    override fun bind(holder: Holder) {
        // A null image or smallRes passes an empty path to ImageLoader.
        ImageLoader.instance.load(path = recipe.image?.smallRes?:"", into = holder.imageView)
        // A null nameAdj adds nothing, so the title is just the name.
        holder.titleView.text = "${recipe.nameAdj.orEmpty()}${recipe.name}"
        holder.imageView.setOnClickListener(clickListener)
    }

    // 固定的视图类型
    public override fun getViewType(): Int {
        // Every instance returns this same value, so all of these rows share one view type.
        return 657
    }

    class Holder : BaseHolder(){
        lateinit var imageView: ImageView
        lateinit var titleView: TextView

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            imageView = itemView.findViewById(R.id.image_view)
            titleView = itemView.findViewById(R.id.title)
        }
    }

    companion object
}
