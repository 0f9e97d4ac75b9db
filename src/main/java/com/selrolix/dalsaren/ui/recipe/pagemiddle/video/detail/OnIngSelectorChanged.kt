/*
 * Pairs a recipe id with a changed float value.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

data class OnIngSelectorChanged(
    val recipeId: String,
    val changedValue: Float
)
