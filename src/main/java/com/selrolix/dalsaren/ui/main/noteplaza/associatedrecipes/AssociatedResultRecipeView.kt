/*
 * An Epoxy model that renders one recipe row. The holder looks up the image, title and description
 * views once. bind then sets the click listener on the image and fills in the recipe's text and
 * picture. unbind clears the listener so that a recycled view does not keep the previous row's
 * handler.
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

@EpoxyModelClass(layout = R.layout.associated_recipe_view)
abstract class AssociatedResultRecipeView: EpoxyModelWithHolder<AssociatedResultRecipeView.Holder>() {
    @EpoxyAttribute
    lateinit var recipe: Recipe
    @EpoxyAttribute
    lateinit var clickListener: View.OnClickListener

    override fun unbind(holder: Holder) {
        holder.imageView.setOnClickListener(null)
    }

    @SuppressLint("SetTextI18n")
    override fun bind(holder: Holder) {
        holder.imageView.setOnClickListener(clickListener)
        holder.bindRecipe(recipe)
    }

    /**
     * Every instance returns this fixed view type, so these models share recycled views with any
     * other model that returns the same value.
     */
    override fun getViewType(): Int = 0x292

    class Holder: BaseHolder() {
        lateinit var imageView: ImageView
        lateinit var titleView: TextView
        lateinit var des: TextView

        /**
         * This must run before bindRecipe, because the three lateinit fields are only set here.
         */
        override fun bindView(itemView: View) {
            super.bindView(itemView)

            imageView = itemView.findViewById(R.id.image)
            titleView = itemView.findViewById(R.id.title)
            des = itemView.findViewById(R.id.des)
        }

        @SuppressLint("SetTextI18n")
        fun bindRecipe(recipe: Recipe) {
            titleView.text = recipe.name
            // When there is no image or no microRes, an empty string is passed to the loader.
            ImageLoader.instance.load(recipe.image?.microRes ?: "", imageView)
            // The time and the difficulty are joined by two spaces.
            des.text = "${recipe.timeConsumption}  ${recipe.difficulty}"
        }
    }

    companion object
}
