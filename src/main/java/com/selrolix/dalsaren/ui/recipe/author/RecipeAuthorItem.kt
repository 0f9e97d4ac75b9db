/*
 * Defines the item types shown on a recipe author screen: one header type and one recipe type.
 */
package com.selrolix.dalsaren.ui.recipe.author

import com.selrolix.dalsaren.model.recipe.ApiRecipe

sealed class RecipeAuthorItem {
    data class Top(val name: String, val image: String, val des: String) : RecipeAuthorItem()
    /**
     * This keeps the source ApiRecipe alongside the display fields.
     */
    data class Recipe(
        val id: String,
        val name: String,
        val image: String,
        val des: String,
        val isPrime: Boolean,
        val apiRecipe: ApiRecipe
    ) : RecipeAuthorItem()
}
