/*
 * Draws a collected-recipe cell with its image and name from a RecipeCollectItem, and on tap opens
 * NewRecipeVideoActivity for that item's recipe. It registers under TYPE_COLLE, so the adapter
 * routes those items here and gives them one grid column.
 */
package com.selrolix.dalsaren.ui.recipe.recipehistory

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.video.activity.NewRecipeVideoActivity

class RecipeColleCell : BaseItemProvider<RecipeCollectItem>() {
    override fun convert(helper: BaseViewHolder, item: RecipeCollectItem) {
        helper.getView<ImageView>(R.id.recipe_colle_cell_img_recipe).apply {
            // A null imageUrl is passed to the loader as an empty string.
            ImageLoader.instance.load(item.imageUrl ?: "", this)
        }

        helper.getView<TextView>(R.id.recipe_colle_cell_tv_recipe).apply {
            val name = StringBuilder()
            // The name is built the same way as in RecipeHistoryAdapter: nameAdj, when present and
            // non-empty, is placed directly before name.
            if (item.nameAdj != null &&
                item.nameAdj!!.isNotEmpty()) {
                name.append(item.nameAdj)
            }
            name.append(item.name)
            text = name.toString()
        }
    }

    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: RecipeCollectItem,
        position: Int
    ) {
        val context = helper.itemView.context
        // The activity is started only when the view's context is an Activity; with any other
        // context the tap does nothing.
        if (context is Activity) {
            // data.recipe has to be non-null here, because !! throws otherwise.
            context.startActivity(NewRecipeVideoActivity.newIntent(context, data.recipe!!.id))
        }
    }

    override fun getItemViewType(): Int = RecipeCollectionAdapter.TYPE_COLLE

    override fun getLayoutId(): Int = R.layout.item_recipe_colle_cell
}
