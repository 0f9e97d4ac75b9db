/*
 * Holds the four nutrition figures as nullable strings without units, which the cell adds.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

data class NutritiveValueItem(
    val calories: String?,
    val carbohydrate: String?,
    val fat: String?,
    val protein: String?,
) : RecipeAdapterItem()
