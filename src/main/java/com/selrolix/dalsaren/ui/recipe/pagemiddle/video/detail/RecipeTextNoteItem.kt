/*
 * Pairs a note with its recipe; the text note cell reads both when binding and when opening the
 * note list.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle.video.detail

import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.model.recipe.DraroDor

data class RecipeTextNoteItem(
    val recipe: Recipe, val draroDor: DraroDor, val text: String
) : RecipeAdapterItem()
