/*
 * Opens the recipe video screen when a video in a prime item is picked. The item must be a
 * PrimeItem.VideoItemInfo. Its data list is posted on the event bus before the activity starts,
 * and nothing happens when ViewBackgroundUtils.isFastClick reports true.
 */
package com.selrolix.dalsaren.ui.prime

import com.draberia.dalsaren.common.util.EventBus
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoActivity
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel
import com.selrolix.dalsaren.ui.recipe.pagemiddle.VideoArgs
import unnamed.PrimeItem
import unnamed.RecipeVideoListEvent
import unnamed.ViewBackgroundUtils

private class PrimeFragmentVideoOpener(
    private val fragment: PrimeFragment,
    private val item: PrimeItem,
) : (RecipeVideoModel) -> Unit {
    override fun invoke(model: RecipeVideoModel) {
        // Any item that is not a video item throws ClassCastException here.
        val info = item as PrimeItem.VideoItemInfo
        if (!ViewBackgroundUtils.isFastClick(fragment)) {
            // 把视频列表传递过去
            EventBus.EventBusInstances.just.post(RecipeVideoListEvent(info.data), true)
            RecipeVideoActivity.createIntent(
                fragment.requireContext(),
                VideoArgs(model.recipeId(), isRightVideo = true, watchRecipeStatisticsPage = "prime")
            ).also(fragment::startActivity)
        }
    }
}
