/*
 * Binds a recommended-recipe card and opens the video screen when the card is clicked. Binding
 * loads the cover, prints the name with its optional adjective prefix, shows an extra view only
 * for one watch type, and colors the name for the current mode. A click first posts the item's
 * full recipe list as video models, then launches the video activity on the recommended recipe,
 * then records a tracking event.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.DarkModelUtil
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoArgs
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.VideoEvent
import com.selrolix.dalsaren.ui.video.activity.RecipeVideoActivity
import com.selrolix.dalsaren.util.TrackUtil
import com.selrolix.lcactionbar.R

class RecipeTrendingRecommendationCell : BaseItemProvider<RecipeTrendingRecommendationItem>() {
    override val itemViewType = RecipeRecyclerAdapter.TYPE_TRENDING_RECIPE
    override val layoutId = R.layout.item_trending_recommendation_huagong_nongping_recipe_recipe

    override fun convert(helper: BaseViewHolder, data: RecipeTrendingRecommendationItem) {
        val recipe = data.recommendedRecipe
        val img = helper.getView<ImageView>(R.id.iv_cover)
        val view = helper.getView<View>(R.id.huagong_nongping_recipe_recipe)
        val nameTextView = helper.getView<LCTextView>(R.id.tv_name)
        ImageLoader.instance
            .load(recipe.image?.smallRes ?: "", img)
        val stringBuilder = StringBuilder()
        if (!recipe.nameAdj.isNullOrEmpty()) {
            stringBuilder.append(recipe.nameAdj)
        }
        // No separator is added, so nameAdj "Spicy" and name "Tofu" become "SpicyTofu".
        nameTextView.text = stringBuilder.append(recipe.name).toString()

        // Visibility is set in both directions so a recycled card does not keep the previous row's
        // state.
        view.visibility = if (LCConstants.isTypeTwo(data.recommendedRecipe.watchType)) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (DarkModelUtil.instance.isDarkMode()) {
            nameTextView.setTextColor(Color.WHITE)
        } else {
            nameTextView.setTextColor(getColor(R.color.colorPrimary))
        }
    }

    override fun onClick(
        helper: BaseViewHolder,
        view: View,
        data: RecipeTrendingRecommendationItem,
        position: Int
    ) {
        val context = helper.itemView.context
        // The intent carries only the id and isList = true. The whole recipe list goes out through
        // this event, which is posted before the activity is started.
        EventBus.getDefault().postEvent(
            VideoEvent(data.recipes.map { RecipeVideoModel.fromApiRecipe(it) }),
            true
        )
        context.startActivity(
            RecipeVideoActivity.newIntentWithArgs(
                context, VideoArgs(recipeId = data.recommendedRecipe.id ?: "", isList = true)
            )
        )

        TrackUtil.trackShowVideo(
            data.recommendedRecipe.id,
            data.recommendedRecipe.name,
            "recipe_detail_recommendation",
            data.recommendedRecipe.watchType
        )
    }
}
