/*
 * Shows a paged list of recipes as rows with a title and an image, and turns row taps into bus
 * events. The adapter inflates each row with itself as the click listener. Binding stores the
 * recipe in the row's tag, and onClick reads that tag back to post the recipe's id. The diff
 * callback matches rows by id and compares whole recipes to detect content changes.
 */
package com.selrolix.dalsaren.ui.main.profile.history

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
    PagedListAdapter<Recipe, RecipeHistoryAdapter.RecipeHistoryViewHolder>(DIFF_CALLBACK),
    View.OnClickListener {

    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Recipe>() {
            // A matching id marks the same row, so an edited recipe is redrawn in place rather
            // than removed and inserted.
            override fun areItemsTheSame(oldItem: Recipe, newItem: Recipe): Boolean {
                return (oldItem.id == newItem.id)
            }

            override fun areContentsTheSame(oldItem: Recipe, newItem: Recipe): Boolean {
                return (oldItem == newItem)
            }
        }
    }

    class RecipeHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.record_image)
        val title: TextView = itemView.findViewById(R.id.record_title)

        /**
         * The recipe is null for a placeholder that has not loaded yet. The row then gets an empty
         * title and no image.
         */
        fun bind(recipe: Recipe?) {
            // nameAdj is placed directly before name with no separator, so "Hot" and "Soup" give
            // "HotSoup".
            title.text = StringBuilder()
                .apply {
                    recipe?.nameAdj?.apply {
                        if (isNotEmpty()) append(this)
                    }
                }
                .append(recipe?.name ?: "")
                .toString()
            // Clearing first keeps a recycled row from showing the previous recipe's image when
            // this recipe has none.
            Glide.with(image).clear(image)
            recipe?.image?.smallRes?.apply {
                if (!TextUtils.isEmpty(this))
                    Glide.with(image).load(this).into(image)
            }
            itemView.tag = recipe
        }
    }

    override fun onBindViewHolder(holder: RecipeHistoryViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipeHistoryViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_upload_main_function_item, parent, false)
        itemView.setOnClickListener(this)
        return RecipeHistoryViewHolder(itemView)
    }

    override fun onClick(v: View?) {
        (v?.tag as? Recipe)?.apply {
            RxBus.getInstance().post(OnClickItemEvent(id))
        }
    }
}
