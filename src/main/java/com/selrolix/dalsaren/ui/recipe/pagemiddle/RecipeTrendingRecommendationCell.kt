/*
 * Binds one recommended recipe tile and opens the video screen when it is tapped. convert shows
 * the recipe's image, its name prefixed by nameAdj, and a play icon that depends on watchType.
 * onClick first posts the whole recipeList as video models on RxBus, then starts
 * RecipeVideoActivity at the recommended recipe, and last records the click.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.RxBus
import com.selrolix.dalsaren.isSecondType
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoActivity
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoEvent
import com.selrolix.dalsaren.util.TrackUtil

class RecipeTrendingRecommendationCell : BaseItemProvider<RecipeTrendingRecommendationItem, BaseViewHolder>() {
    override fun onClick(helper: BaseViewHolder, item: RecipeTrendingRecommendationItem, position: Int) {
        val context = helper.itemView.context
        // The event carries all of recipeList, while the VideoArgs below name only the recommended
        // recipe, as videoToLaunch.
        RxBus.getInstance().post(VideoEvent(videos = item.recipeList.map {
            RecipeVideoModel.fromRecipe(it)
        }))

        context.startActivity(RecipeVideoActivity.newIntent(context, VideoArgs(videoToLaunch = item.recommendedRecipe.id, fromTrendingView = true)))
        TrackUtil.trackClick(item.recommendedRecipe.id, item.recommendedRecipe.name, "recipe_detail_recommendation", item.recommendedRecipe.watchType)
    }

    override fun convert(holder: BaseViewHolder, item: RecipeTrendingRecommendationItem, position: Int) {
        val recipe = item.recommendedRecipe
        // If any of the three views is missing from the layout, binding stops here and the row
        // keeps its earlier contents.
        val imageView = holder.getView<ImageView>(R.id.imageView) ?: return
        val playView = holder.getView<View>(R.id.playView) ?: return
        val label = holder.getView<TextView>(R.id.label) ?: return
        recipe.image?.smallRes?.run {
            Glide.with(imageView).load(this).into(imageView)
        }
        label.text = StringBuilder().run {
            // nameAdj is prepended with no separator, and only when it is non-empty. A null
            // nameAdj counts as empty.
            if (recipe.nameAdj?.isNotEmpty() == true) {
                append(recipe.nameAdj)
            }
            append(recipe.name)
            toString()
        }
        // The play icon shows only when isSecondType() holds for watchType. Otherwise GONE also
        // removes its space.
        playView.visibility = if (item.recommendedRecipe.watchType.isSecondType()) View.VISIBLE else View.GONE
    }

    override fun layout(): Int {
        return R.layout.cell_recipe_trending_recommendation
    }

    override fun viewType(): Int {
        return 111
    }
}
