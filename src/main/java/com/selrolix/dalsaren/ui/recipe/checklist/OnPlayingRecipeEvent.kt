/*
 * Carries a recipe id as an immutable value, compared by content.
 */
package com.selrolix.dalsaren.ui.recipe.checklist

data class OnPlayingRecipeEvent(val recipeId: String)
