/*
 * An RxJava mapping function that turns a page of ApiRecipe into RecipeVideoModel entries and
 * passes the page's String through as the second element.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel

import java.util.ArrayList

object RecipePageToVideoModels : io.reactivex.functions.Function<Pair<List<ApiRecipe>, String>, Pair<ArrayList<RecipeVideoModel>, String>> {
    override fun apply(pair: Pair<List<ApiRecipe>, String>): Pair<ArrayList<RecipeVideoModel>, String> {
        val recipes = pair.first
        val videoModels = ArrayList<RecipeVideoModel>()
        recipes.forEach {
            // every recipe of this page is marked as a favorite
            videoModels.add(RecipeVideoModel.fromApiRecipe(it).copy(isFavorite = true))
        }
        // An empty recipe list gives an empty ArrayList paired with the same String.
        return Pair(videoModels, pair.second)
    }

}
