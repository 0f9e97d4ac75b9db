/*
 * An RxJava mapping function that turns a tagged page, given as a String paired with an ApiRecipe
 * list, into video models.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel

import java.util.ArrayList

object RecipeTaggedPageToVideoModels :
    io.reactivex.functions.Function<Pair<String, List<ApiRecipe>>, Pair<ArrayList<RecipeVideoModel>, String>> {
    override fun apply(pair: Pair<String, List<ApiRecipe>>): Pair<ArrayList<RecipeVideoModel>, String> {
        val recipes = pair.second
        val videoModels = ArrayList<RecipeVideoModel>()
        recipes.forEach {
            // Unlike RecipePageToVideoModels, isFavorite stays as fromApiRecipe sets it.
            videoModels.add(RecipeVideoModel.fromApiRecipe(it))
        }
        // The pair order is flipped, so the models come first and the String second, which is the
        // shape the append reducers accept.
        return Pair(videoModels, pair.first)
    }

}
