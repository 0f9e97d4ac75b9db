/*
 * Turns one page of API recipes into video models marked as favorites, each carrying the view
 * model's current recipe detail, while the next-page cursor passes through unchanged.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel

class ApiRecipeFlaggedPageMapper(private val viewModel: PageVideoViewModel) :
    (Pair<List<ApiRecipe>, String?>) -> Pair<ArrayList<RecipeVideoModel>, String?> {
    override fun invoke(p1: Pair<List<ApiRecipe>, String?>): Pair<ArrayList<RecipeVideoModel>, String?> {
        val (recipes, cursor) = p1
        val newList = ArrayList<RecipeVideoModel>()
        recipes.forEach {
            // Input order is kept, and an empty page yields an empty list with the same cursor.
            newList.add(
                RecipeVideoModel.fromRecipe(it)
                    .copy(isFavorite = true, recipeDetail = viewModel.recipeDetail)
            )
        }
        return Pair(newList, cursor)
    }

}
