/*
 * Holds the display name of one ingredient category row in the recipe list.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

data class RecipeIngredientCatItem(val name: String) : RecipeAdapterItem()
