package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

/**
 * A Helper item used to divide ingredients by category.
 */
data class RecipeIngredientCatItem(val name: String) : RecipeAdapterItem()
