/*
 * Shows one recommended recipe (view type 111) as a picture, a title and a watch icon. Tapping it
 * opens the recipe's video screen and records a click event. On each bind, convert loads or clears
 * the image, builds the title from an optional adjective plus the name, and shows the icon only
 * when the watch type passes isSecondType.
 */
package com.selrolix.dalsaren.ui.recipe.checklist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.isSecondType
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeTrendingRecommendationItem
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoActivity
import com.selrolix.dalsaren.util.TrackUtil

class RecipeTrendingRecommendationCell : BaseItemProvider<RecipeTrendingRecommendationItem, BaseViewHolder>() {
    override fun layout(): Int {
        return R.layout.cell_recipe_trending_recommendation
    }

    override fun viewType(): Int {
        return 111
    }

    override fun onClick(helper: BaseViewHolder, data: RecipeTrendingRecommendationItem, position: Int) {
        val context = helper.itemView.context
        // The screen is started first and the click is tracked second. Both use the recommended
        // recipe's id, and the source tag is fixed for this cell.
        context.startActivity(RecipeVideoActivity.newIntent(context, data.recommendedRecipe.id))
        TrackUtil.trackRecipeRecommendClick(
            data.recommendedRecipe.id,
            data.recommendedRecipe.name,
            "recipe_detail_recommendation",
            data.recommendedRecipe.watchType
        )
    }

    override fun convert(helper: BaseViewHolder, data: RecipeTrendingRecommendationItem, position: Int) {
        val recipe = data.recommendedRecipe
        val img = helper.getView<ImageView>(R.id.image)
        val watchImg = helper.getView<View>(R.id.watch_ico)
        recipe.image?.smallRes?.let {
            Glide.with(img)
                .load(it)
                .into(img)
        } ?: run {
            // Clearing the Glide request before removing the drawable stops an earlier load from
            // landing on this recycled view. It also stops the previous row's picture from staying
            // visible.
            Glide.with(img).clear(img)
            img.setImageDrawable(null)
        }
        // 标题
        helper.getView<TextView>(R.id.title).let {
            val sb = StringBuilder().apply {
                recipe.nameAdj?.let {
                    if (it.isNotEmpty()) {
                        append(recipe.nameAdj)
                    }
                }
                append(recipe.name)
            }
            it.text = sb.toString()
        }

        watchImg.visibility = if (recipe.watchType.isSecondType()) View.VISIBLE else View.GONE
    }
}
