/*
 * Epoxy model for one associated-recipe search result. bind attaches the click listener to the
 * image and fills the holder, and unbind detaches the listener. The holder looks up its views in
 * bindView, then sets the title, image and a time-and-difficulty line for each recipe.
 */
package com.selrolix.dalsaren.ui.recipe.drarodor.associatedrecipes

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.draberia.dalsaren.common.core.BaseHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.model.recipe.Recipe

/**
 * Description:关联菜谱搜索结果的条目 View
 */
@EpoxyModelClass
abstract class AssociatedResultRecipeView : EpoxyModelWithHolder<AssociatedResultRecipeView.Holder>() {

    @EpoxyAttribute
    @set:JvmName("assignRecipe")
    lateinit var recipe: Recipe

    @EpoxyAttribute
    @set:JvmName("assignClickListener")
    lateinit var clickListener: View.OnClickListener

    /**
     * Clears the listener so a recycled view does not keep this model's click handler.
     */
    override fun unbind(holder: Holder) {
        holder.imageView.setOnClickListener(null)
    }

    @SuppressLint("SetTextI18n")
    override fun bind(holder: Holder) {
        // Only the image gets the listener; the title and description stay unclickable.
        holder.imageView.setOnClickListener(clickListener)
        holder.bindRecipe(recipe)
    }

    override fun getDefaultLayout(): Int = 658

    class Holder : BaseHolder() {
        lateinit var titleView: TextView
        lateinit var imageView: ImageView
        lateinit var des: TextView

        @SuppressLint("SetTextI18n")
        fun bindRecipe(recipe: Recipe) {
            titleView.text = recipe.name
            ImageLoader.instance.load(recipe.image?.mediumRes ?: "", imageView)
            // Joins the time consumption and difficulty with two spaces, each shown through its
            // own string form.
            des.text = "${recipe.timeConsumption}  ${recipe.difficulty}"
        }

        override fun bindView(view: View) {
            super.bindView(view)
            imageView = view.findViewById(R.id.img)
            titleView = view.findViewById(R.id.title)
            des = view.findViewById(R.id.des)
        }
    }

    companion object
}
