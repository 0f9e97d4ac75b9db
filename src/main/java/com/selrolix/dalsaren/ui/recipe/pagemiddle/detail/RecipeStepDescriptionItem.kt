/*
 * Holds one step's description text as a row for the recipe adapter.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

data class RecipeStepDescriptionItem(val text: String) : RecipeAdapterItem()
