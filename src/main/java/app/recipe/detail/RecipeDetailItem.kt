/*
 * Models the recipe detail rows as a closed set of types, so the adapter's when can map each one
 * to a view type.
 */
package app.recipe.detail

import com.selrolix.dalsaren.model.recipe.Recipe

sealed class RecipeDetailItem {
    data class Empty(
        val text: String
    ) : RecipeDetailItem()

    data class Title(
        val text: String
    ) : RecipeDetailItem()

    data class RecommendRecipe(
        val recipe: Recipe
    ) : RecipeDetailItem()

    data class NormalRecipe(
        val recipe: Recipe
    ) : RecipeDetailItem()
}
