/*
 * Maps one home feed page to video models, keeping only recipe entries and giving each the view
 * model's recipe detail, and unwraps the page's Cursor object into its next-cursor string.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.selrolix.dalsaren.model.Cursor
import com.selrolix.dalsaren.model.home.BaseFeed
import com.selrolix.dalsaren.model.home.RecipeFeed
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel

class FeedPageMapper(private val viewModel: PageVideoViewModel) :
    (Pair<List<BaseFeed>, Cursor>) -> Pair<ArrayList<RecipeVideoModel>, String?> {
    override fun invoke(p1: Pair<List<BaseFeed>, Cursor>): Pair<ArrayList<RecipeVideoModel>, String?> {
        val (feeds, cursor) = p1
        val newList = ArrayList<RecipeVideoModel>()
        feeds.forEach {
            // Other feed types are dropped, so a page of three feeds with one recipe among them
            // yields a one-item list.
            if (it is RecipeFeed) {
                newList.add(RecipeVideoModel.fromRecipe(it.data).copy(
                    recipeDetail = viewModel.recipeDetail
                ))

            }
        }
        return Pair(newList, cursor.nextCursor)
    }


}
