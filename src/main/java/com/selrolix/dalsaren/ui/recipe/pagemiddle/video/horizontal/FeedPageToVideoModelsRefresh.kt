/*
 * An RxJava mapping function for the refresh path that turns a feed page and its Cursor into
 * recipe video models and the next cursor.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.home.BaseFeed
import com.selrolix.dalsaren.model.home.RecipeFeed
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel

object FeedPageToVideoModelsRefresh : io.reactivex.functions.Function<Pair<List<BaseFeed>, Cursor>, Pair<ArrayList<RecipeVideoModel>, String?>> {
    override fun apply(pair: Pair<List<BaseFeed>, Cursor>): Pair<ArrayList<RecipeVideoModel>, String?> {
        val feeds = pair.first
        val recipes = ArrayList<RecipeVideoModel>()
        feeds.forEach {
            // Only RecipeFeed entries give a model and all other feed types are dropped, so an
            // all-other page gives an empty list.
            if (it is RecipeFeed) {
                recipes.add(RecipeVideoModel.fromApiRecipe(it.data))
            }
        }
        // The body is the same as in FeedPageToVideoModels, and nextCursor may be null.
        return Pair(recipes, pair.second.nextCursor)
    }

}
