/*
 * Carries a duration, a recipe id and name, and a browse count, all kept as strings.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

data class TrackAllVideoQuitEvent(
    val duration: String,
    val recipeId: String,
    val recipeName: String,
    val browseCount: String,
)
