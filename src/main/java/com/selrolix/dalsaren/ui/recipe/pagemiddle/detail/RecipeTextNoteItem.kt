/*
 * Pairs a Recipe and its DraroDor with note text as one adapter row.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.detail

import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.model.recipe.DraroDor

data class RecipeTextNoteItem(
    val recipe: Recipe,
    val draroDor: DraroDor,
    val text: String
) : RecipeAdapterItem()
