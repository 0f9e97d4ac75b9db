/*
 * Carries one line of servings text as a recipe adapter item.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

data class ServingsItem(
    val text: String
) : RecipeAdapterItem()
