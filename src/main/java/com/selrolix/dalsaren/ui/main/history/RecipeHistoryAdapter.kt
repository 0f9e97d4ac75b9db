/*
 * Shows a paged list of recipes as rows with a title and an image, and turns a tap on a row into
 * an event that carries the recipe id. The diff callback lets the paging adapter tell which rows
 * hold the same recipe and which need rebinding. Each row view gets the adapter as its click
 * listener when it is created. Binding stores the recipe in the view's tag, and onClick reads it
 * back from there.
 */
package com.selrolix.dalsaren.ui.main.history

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selrolix.dalsaren.R
import com.draberia.dalsaren.common.RxBus
import com.selrolix.dalsaren.model.recipe.Recipe

class RecipeHistoryAdapter :
    PagedListAdapter<Recipe, RecipeHistoryAdapter.RecipeHistoryViewHolder>(diffCallback),
    View.OnClickListener {

    companion object {
        /**
         * Rows with the same id count as the same item. Contents are compared with ==, so any
         * unequal field rebinds that row in place instead of removing and reinserting it.
         */
        val diffCallback = object : DiffUtil.ItemCallback<Recipe>() {
            override fun areItemsTheSame(oldItem: Recipe, newItem: Recipe): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Recipe, newItem: Recipe): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecipeHistoryViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_recipe_history_item, parent, false)
        // One listener, the adapter itself, is shared by every row. It learns which recipe was
        // tapped only from the tag that bindRecipe sets.
        itemView.setOnClickListener(this)
        val viewHolder = RecipeHistoryViewHolder(itemView)
        return viewHolder
    }

    override fun onBindViewHolder(
        holder: RecipeHistoryViewHolder,
        position: Int
    ) {
        // getItem may return null for a placeholder whose page has not loaded yet. bindRecipe
        // accepts null and shows an empty title and no image.
        val recipe = getItem(position)
        holder.bindRecipe(recipe)
    }

    override fun onClick(v: View) {
        // A placeholder row has a null tag, so tapping it posts nothing.
        if (v.tag !is Recipe) {
            return
        }
        val recipe = v.tag as Recipe
        RxBus.getInstance().post(OnClickItemEvent(recipe.id))
    }

    class RecipeHistoryViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val imageView: ImageView = itemView.findViewById(R.id.imageView)
        val titleView: TextView = itemView.findViewById(R.id.titleView)

        fun bindRecipe(recipe: Recipe?) {
            val sb = StringBuilder()
            // The adjective and name are joined with no separator. For example, "Spicy" and "Soup"
            // become "SpicySoup".
            if (recipe?.nameAdj != null && recipe.nameAdj.isNotEmpty()) {
                sb.append(recipe.nameAdj)
            }
            sb.append(recipe?.name ?: "")
            titleView.text = sb.toString()

            // This is empty when the recipe, its image or smallRes is null.
            val imageUrl = recipe?.image?.smallRes ?: ""
            // Without a small image URL, any pending load is cancelled and the image is cleared.
            if (!TextUtils.isEmpty(imageUrl)) {
                Glide.with(this.imageView).load(imageUrl).into(this.imageView)
            } else {
                Glide.with(this.imageView).clear(this.imageView)
                this.imageView.setImageDrawable(null)
            }
            // The tag is set last, so it always matches what the row displays. A null recipe
            // clears the tag, and a later tap on that row is then ignored.
            itemView.tag = recipe
        }
    }
}
