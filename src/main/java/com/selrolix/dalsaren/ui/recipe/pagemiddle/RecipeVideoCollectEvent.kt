/*
 * Immutable value pairing a recipe id with a collect flag and an integer watch type.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

data class RecipeVideoCollectEvent(
    val recipeId: String,
    val isCollect: Boolean,
    val watchType: Int,
)
