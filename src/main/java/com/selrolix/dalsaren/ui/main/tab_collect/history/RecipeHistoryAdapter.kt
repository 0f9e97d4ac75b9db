/*
 * Shows a paged list of recipes as rows with a thumbnail and a name, and turns a tap on a row into
 * an OnClickItemEvent posted on RxBus. Paging supplies items through getItem and DIFF_CALLBACK
 * decides which rows changed. bind stores the recipe in the row's tag, and the single click
 * listener that all rows share reads that tag back to find the tapped recipe's id.
 */
package com.selrolix.dalsaren.ui.main.tab_collect.history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.applog.tracker.Tracker
import com.draberia.dalsaren.common.RxBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.model.recipe.Recipe

class RecipeHistoryAdapter : PagedListAdapter<Recipe, RecipeHistoryAdapter.RecipeHistoryViewHolder>(DIFF_CALLBACK),
    View.OnClickListener {

    companion object {
        /**
         * Two recipes with the same id count as the same row, and that row is rebound only when
         * equals reports a change.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Recipe>() {

            override fun areItemsTheSame(oldItem: Recipe, newItem: Recipe) =
                oldItem.id == newItem.id


            override fun areContentsTheSame(oldItem: Recipe, newItem: Recipe) =
                oldItem == newItem
        }
    }

    class RecipeHistoryViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val thumbnail: ImageView = itemView.findViewById(R.id.thumbnail)
        val nameText: TextView = itemView.findViewById(R.id.nameText)


        /**
         * recipe is null while paging has not loaded this position yet; the name and image url
         * then become empty and the tag becomes null, so a tap on that row is ignored.
         */
        fun bind(recipe: Recipe?) {
            // The shown name is nameAdj joined directly to name with no separator, e.g. nameAdj
            // "Spicy" and name "Tofu" give "SpicyTofu".
            val name = StringBuilder()
            if (recipe?.nameAdj != null &&
                recipe.nameAdj.isNotEmpty()) {
                name.append(recipe.nameAdj)
            }
            name.append(recipe?.name ?: "")
            nameText.text = name.toString()

            val url = recipe?.image?.smallRes ?: ""
            ImageLoader.instance.load(url, thumbnail)

            // The tag is overwritten on every bind, so a recycled view never reports the recipe it
            // showed before.
            itemView.tag = recipe
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecipeHistoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_recipe_history, parent, false)
        // The adapter itself is the one listener for every row it creates.
        view.setOnClickListener(this)
        return RecipeHistoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecipeHistoryViewHolder, position: Int) {
        holder.bind(getItem(position))
    }


    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun onClick(v: View) {
        Tracker.onClick(v)
        // Rows bound before their data loaded carry a null tag and are skipped here.
        if (v.tag !is Recipe) return
        val tag = v.tag as Recipe

        RxBus.instance.post(
            OnClickItemEvent(
                tag.id
            )
        )
    }
}
