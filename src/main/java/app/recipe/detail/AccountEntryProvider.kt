package app.recipe.detail

import com.selrolix.dalsaren.model.recipe.Recipe

/**
 * Row models for RecipeDetailAdapter; each subclass maps to its own view type.
 */
sealed class AccountEntryProvider {
    data class Empty(
        val text: String
    ) : AccountEntryProvider()

    data class Title(
        val text: String
    ) : AccountEntryProvider()

    data class RecommendRecipe(
        val recipe: Recipe
    ) : AccountEntryProvider()

    data class NormalRecipe(
        val recipe: Recipe
    ) : AccountEntryProvider()
}
