/*
 * Shows one recommended recipe with its image, its name and a divider whose visibility depends on
 * the recipe's watch type. On tap, the whole recommended list carried by the item is converted to
 * video models and posted on the event bus. Then the video screen opens at the tapped recipe's id
 * and the click is logged. The list is posted before startActivity is called.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.R
import com.selrolix.dalsaren.common.getColor
import com.selrolix.dalsaren.common.infrastructure.LCTextView
import com.selrolix.dalsaren.config.LCConstants
import com.selrolix.dalsaren.io.engine.image.ImageLoader
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoActivity
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.VideoArgs
import unnamed.AnalyticsTracker
import unnamed.RecipeTrendingRecommendationItem
import unnamed.RecipeVideoListEvent
import unnamed.ThemeUtils

class RecipeTrendingRecommendationCell : BaseItemProvider<RecipeTrendingRecommendationItem>() {
    override val itemViewType: Int
        get() = 111

    override val layoutId: Int
        get() = R.layout.item_recipe_trending_recommendation

    override fun convert(helper: BaseViewHolder, data: RecipeTrendingRecommendationItem) {
        val recipe = data.recipe
        val ivRecipe = helper.getView<ImageView>(R.id.ivRecipe)
        val viewDivider = helper.getView<View>(R.id.viewDivider)
        val tvName = helper.getView<LCTextView>(R.id.tvRecipeName)

        // A missing image passes an empty URL to the loader.
        ImageLoader.Default.load(recipe.image?.smallRes ?: "", ivRecipe)
        val spb = StringBuilder()
        // The name is the adjective, when non-empty, followed directly by the recipe name, e.g.
        // "Spicy " + "Tofu" gives "Spicy Tofu".
        recipe.nameAdj?.let{
            if (it.isNotEmpty()) {
                spb.append(recipe.nameAdj)
            }
        }
        spb.append(recipe.name)
        tvName.text = spb.toString()
        // The divider shows only when showWatchTypeTag accepts the recipe's watch type, and is
        // GONE otherwise so it takes no space.
        viewDivider.visibility = if (LCConstants.showWatchTypeTag(data.recipe.watchType)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (ThemeUtils.isDarkMode()) {
            tvName.setTextColor(Color.WHITE)
        } else {
            tvName.setTextColor(getColor(2131099724))
        }

    }

    override fun onClick(helper: BaseViewHolder, view: View, data: RecipeTrendingRecommendationItem, position: Int) {
        val context = helper.itemView.context
        val bus = EventBus.instance
        // Maps data.recipes, the full list on the item, through RecipeVideoModel.fromApiRecipe,
        // not only the tapped recipe; the Intent below names just the tapped recipe through
        // foodId. The second argument to post is true as given.
        bus.post(
            RecipeVideoListEvent(data.recipes.map { RecipeVideoModel.fromApiRecipe(it) }),
            true
        )
        val intent = RecipeVideoActivity.Companion.newIntent(
            context,
            VideoArgs(
                foodId = data.recipe.id, source = "recipe_detail_recommendation"
            )
        )
        context.startActivity(intent)
        // Logs the same source string that VideoArgs carries, together with the recipe id and
        // watch type.
        AnalyticsTracker.trackClickRecipe(
            data.recipe.id,
            "recipe_detail_recommendation",
            data.recipe.watchType
        )
    }
}
