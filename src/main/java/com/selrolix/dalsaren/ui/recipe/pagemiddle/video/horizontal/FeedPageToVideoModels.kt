/*
 * An RxJava mapping function that turns one feed page and its Cursor into recipe video models and
 * the next-page cursor.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.horizontal

import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.home.BaseFeed
import com.selrolix.dalsaren.model.home.RecipeFeed
import com.selrolix.dalsaren.ui.recipe.pagemiddle.video.RecipeVideoModel

object FeedPageToVideoModels : io.reactivex.functions.Function<Pair<List<BaseFeed>, Cursor>, Pair<ArrayList<RecipeVideoModel>, String?>> {
    override fun apply(pair: Pair<List<BaseFeed>, Cursor>): Pair<ArrayList<RecipeVideoModel>, String?> {
        val feeds = pair.first
        val recipes = ArrayList<RecipeVideoModel>()
        feeds.forEach {
            // Feeds of any other type are skipped, so a page of three feeds with one RecipeFeed
            // gives a one-item list, and the list can be empty.
            if (it is RecipeFeed) {
                recipes.add(RecipeVideoModel.fromApiRecipe(it.data))
            }
        }
        // nextCursor is passed on as the nullable second element, as the function's type allows.
        return Pair(recipes, pair.second.nextCursor)
    }

}
