/*
 * Records a recipe-click tracking event for a video model, with the source "click_btn" and the
 * location "video_container".
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import com.selrolix.dalsaren.util.TrackUtil

object HorizontalVideoFragmentTrackRecipeClick : (RecipeVideoModel) -> Unit {

    override fun invoke(model: RecipeVideoModel) {
        // A missing apiRecipe yields an empty name rather than a null.
        TrackUtil.trackRecipeClick(
            model.recipeId,
            model.apiRecipe?.name ?: "",
            "click_btn",
            "video_container"
        )
    }
}
