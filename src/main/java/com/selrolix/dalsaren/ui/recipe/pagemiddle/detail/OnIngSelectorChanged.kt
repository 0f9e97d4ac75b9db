package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

/**
 * Event fired when ingredient selector changes
 * @param recipeId The ID of the recipe
 * @param changedValue The new value of the selector
 */
data class OnIngSelectorChanged(val recipeId: String, val changedValue: Float)
