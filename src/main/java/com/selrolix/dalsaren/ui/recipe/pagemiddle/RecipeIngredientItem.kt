/*
 * Adapter row for one ingredient, with nullable name and amount text.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

data class RecipeIngredientItem(
    val name: String?,
    val amount: String?
) : RecipeAdapterItem()
