/*
 * Adapter row holding a nullable ingredient category name, shown by RecipeIngredientCategoryCell.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

data class RecipeIngredientCatItem(
    val name: String?
) : RecipeAdapterItem()
