/*
 * Maps one fetched recipe to a single-item video list whose only item is marked selected. The list
 * is paired with null as the second element.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel
import io.reactivex.functions.Function

internal object LoadSingleVideoMapper : Function<ApiRecipe, Pair<List<RecipeVideoModel>, Any?>> {

    override fun apply(recipe: ApiRecipe): Pair<List<RecipeVideoModel>, Any?> {
        val videos = listOf(
            RecipeVideoModel.fromApiRecipe(recipe).copy(selected = true)
        )
        return videos to null
    }
}
