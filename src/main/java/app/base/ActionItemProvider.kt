/*
 * Shows one recipe as a list item: bind attaches the click listener to the thumbnail and passes
 * the recipe to the holder, which fills the title, image and a time/difficulty line, while unbind
 * removes the listener. recipe and clickListener must be assigned before bind, and the holder's
 * bindView must run before bindRecipe, because reading an unset lateinit field throws.
 */
package app.base

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base2.ImageLoader
import app.common.BaseViewHolder
import app.tuples.transform.ArticleItem
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.model.recipe.Recipe

abstract class ActionItemProvider : ArticleItem<ActionItemProvider.ViewHolder>() {
    lateinit var recipe: Recipe
    lateinit var clickListener: View.OnClickListener
    override fun getViewType() = 658

    @SuppressLint("SetTextI18n")
    override fun bind(holder: ViewHolder) {
        holder.imageView.setOnClickListener(clickListener)
        holder.bindRecipe(recipe)
    }

    override fun unbind(holder: ViewHolder) {
        // Clearing the listener keeps a reused holder from calling this item's listener.
        holder.imageView.setOnClickListener(null)
    }

    class ViewHolder : BaseViewHolder() {
        lateinit var imageView: ImageView
        lateinit var titleView: TextView
        lateinit var des: TextView

        @SuppressLint("SetTextI18n")
        fun bindRecipe(recipe: Recipe) {
            titleView.text = recipe.name
            // A missing image or microRes falls back to an empty string.
            ImageLoader.get().load(recipe.image?.microRes ?: "", imageView)
            des.text = "${recipe.timeConsumption}  ${recipe.difficulty}"
        }

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            imageView = itemView.findViewById(R.id.item_search_RoundedImageView)
            titleView = itemView.findViewById(R.id.item_search_title)
            des = itemView.findViewById(R.id.item_search_des)
        }
    }

    companion object
}
