/*
 * Immutable value carrying a recipe id, a collected flag and an integer watchType.
 */
package com.selrolix.dalsaren.ui.recipe.checklist

data class OnCollectStateChangeEvent(
    val recipeId: String,
    val collected: Boolean,
    val watchType: Int

)
