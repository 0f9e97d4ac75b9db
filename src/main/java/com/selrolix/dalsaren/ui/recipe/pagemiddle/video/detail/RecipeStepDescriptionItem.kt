/*
 * Plain text of one recipe step, shown by RecipeStepDescCell.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

data class RecipeStepDescriptionItem(val text: String) : RecipeAdapterItem()
