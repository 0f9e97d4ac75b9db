/*
 * Adapter row data for an ingredient heading: texts, a selector flag, and original and new serving
 * values.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

data class RecipeIngredientTitleItem(
    val recipeId: String,
    val title: String,
    val subtitle: String?,
    val shouldShowIngSelector: Boolean,
    val originValue: Float,
    val newServeValue: Float
) : RecipeAdapterItem()
