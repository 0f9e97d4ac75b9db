/*
 * Row data for RecipeTextNoteCell: the recipe, its draroDor and optional text.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.model.recipe.DraroDor

data class RecipeTextNoteItem(val recipe: Recipe, val draroDor: DraroDor, val text: String?) : RecipeAdapterItem()
