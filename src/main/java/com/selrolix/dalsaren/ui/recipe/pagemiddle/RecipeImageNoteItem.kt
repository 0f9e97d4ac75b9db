/*
 * Carries one adapter row's optional recipe, API recipe, draroDor and remote picture, and any of
 * these fields may be null.
 */
package com.selrolix.dalsaren.ui.recipe.pagemiddle

import com.selrolix.dalsaren.model.RemotePic
import com.selrolix.dalsaren.model.recipe.ApiRecipe
import com.selrolix.dalsaren.model.recipe.Recipe
import com.selrolix.dalsaren.model.recipe.DraroDor

data class RecipeImageNoteItem(
    val recipe: Recipe?,
    val apiRecipe: ApiRecipe?,
    val draroDor: DraroDor?,
    val image: RemotePic?
) : RecipeAdapterItem()
