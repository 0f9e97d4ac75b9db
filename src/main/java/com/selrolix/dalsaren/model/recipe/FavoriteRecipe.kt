/*
 * Pairs a recipe id with a creation time in milliseconds.
 */
package com.selrolix.dalsaren.model.recipe

data class FavoriteRecipe(
    val recipeId: String,
    val creationTimeMillis: Long,
)
