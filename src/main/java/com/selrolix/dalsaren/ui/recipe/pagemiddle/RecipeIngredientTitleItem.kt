/*
 * Adapter row for an ingredient section title with an optional subtitle.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

data class RecipeIngredientTitleItem(val title: String?, val subtitle: String?) : RecipeAdapterItem()
