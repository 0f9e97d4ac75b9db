/*
 * Turns one page of API recipes into video models carrying the view model's current recipe detail,
 * keeping their order and passing the cursor on as is; unlike ApiRecipeFlaggedPageMapper, it
 * leaves the favorite flag as fromRecipe set it.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.vertical

import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.ui.recipe.pagemiddle.RecipeVideoModel

class ApiRecipePageMapper(private val viewModel: PageVideoViewModel) :
    (Pair<List<ApiRecipe>, String?>) -> Pair<ArrayList<RecipeVideoModel>, String?> {
    override fun invoke(p1: Pair<List<ApiRecipe>, String?>): Pair<ArrayList<RecipeVideoModel>, String?> {
        val (recipes, cursor) = p1
        val newList = ArrayList<RecipeVideoModel>()
        recipes.forEach {
            newList.add(
                RecipeVideoModel.fromRecipe(it)
                    .copy(recipeDetail = viewModel.recipeDetail)
            )
        }
        return Pair(newList, cursor)
    }


}
